/*
 * Hosts a page browser for a URL passed in the launching intent and turns chosen links into
 * playback, downloads or hand-offs to other apps. The visible WebView `wv` sends every navigation
 * through `handleUrl`, which either lets the page load or takes over: it starts a player, opens a
 * link in other apps, or loads certain pages into a second off-screen WebView, `webViewTwo`. After
 * each `webViewTwo` load, the page is checked for a download link, and any link found leads
 * through a chain of dialogs to the system download service or to a player. When the intent
 * carries "header_url", a third WebView fetches a page whose encoded text becomes per-index player
 * headers. `handlePlayerForWebView` later reads those headers by the index taken from the URL, so
 * it relies on that fetch having finished first.
 */
package com.obtaria.uk.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.GsonBuilder
import com.obtaria.uk.R
import com.obtaria.uk.databinding.ActivityWebViewBinding
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.CustomLoadingPb
import com.obtaria.uk.helper.Helper
import com.obtaria.uk.helper.StaticReplacement
import com.obtaria.uk.model.pojo.header.HeaderPojo
import com.obtaria.uk.videoplayer.DynamicPlayer
import com.obtaria.uk.videoplayer.ExoPlayerDemo
import com.obtaria.uk.view.listing_activity.MediaListingActivity
import com.obtaria.uk.viewmodel.WebViewVM
import com.startapp.sdk.adsbase.StartAppAd

import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds three WebViews on one loading indicator: the visible `wv`, the off-screen `webViewTwo` and
 * the bound `webDemo` used for headers. Any of their page callbacks may show or dismiss the
 * indicator.
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var activityWebViewBinding: ActivityWebViewBinding
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Created in `onCreate` through `viewModelFactory` and handed to the layout binding.
     */
    lateinit var webViewVM: WebViewVM
    /**
     * Shown in `onCreate` before any page loads and dismissed by whichever page-finished callback
     * or dialog comes first.
     */
    lateinit var customLoadingPb: CustomLoadingPb
    private lateinit var wv: WebView
    /**
     * Built in `onCreate` and not added to any layout here. Pages loaded into it are only examined
     * by script for a download link and are never displayed.
     */
    lateinit var webViewTwo: WebView
    var webViewTwoLoading = false
    lateinit var headerJsonUrl: String
    /**
     * Raw decoded JSON text from the header page; `handlePlayerForWebView` parses it again with
     * org.json. It stays "" until that fetch succeeds, and parsing "" throws `JSONException`,
     * which leaves the header map empty.
     */
    var headerStringForPlayer: String? = ""
    /**
     * Single-element list that wraps the parsed header array. It is assigned only after a
     * successful decode and parse, which is why `handlePlayerForWebView` checks `isInitialized`
     * before reading it.
     */
    lateinit var headerJsonModelObject: List<Array<HeaderPojo>>

    /**
     * Sent as the User-Agent header by both download paths.
     */
    var userAgent: String = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Safari/537.36"
    /**
     * Default disposition and MIME type used only by `downloadFile`. There the file name must come
     * from the URL, because no server values are passed in.
     */
    var contentDisposition: String = "attachment"
    var mimeType: String = "application/octet-stream"

    var initialUrl: String = ""
    var urlAfterAddClosed: String = ""

    /**
     * Returns a factory that ignores the requested class and always calls `f`. The unchecked cast
     * therefore holds only when the class asked of the provider is the type `f` builds, as with
     * `WebViewVM` below.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets full screen and forces day mode before the layout is inflated, so the first frame
        // already uses them.
        super.onCreate(savedInstanceState)

        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        activityWebViewBinding = DataBindingUtil.setContentView(this,R.layout.activity_web_view)
        customLoadingPb = CustomLoadingPb(this)
        // Stays visible until a page-finished callback dismisses it.
        customLoadingPb.show()
        webViewVM = ViewModelProvider(this, viewModelFactory { WebViewVM(this)}).get(WebViewVM::class.java)
        activityWebViewBinding.webViewVM = webViewVM

        // When the extra is missing, Kotlin's `toString` on a null `String?` yields the text
        // "null", and that text is what gets loaded.
        initialUrl = intent.getStringExtra("URL").toString()

        // Gets the same script, file-access and zoom settings as `wv`, except support for multiple
        // windows.
        webViewTwo = WebView(this)
        webViewTwo.settings.javaScriptCanOpenWindowsAutomatically=true
        webViewTwo.settings.allowFileAccess = true
        webViewTwo.settings.javaScriptEnabled = true
        webViewTwo.settings.builtInZoomControls = true
        webViewTwo.settings.displayZoomControls = false
        webViewTwo.settings.loadWithOverviewMode = true
        webViewTwo.settings.useWideViewPort =true
        webViewTwo.addJavascriptInterface(MyJavaScriptInterface(), "MYOBJECT")

        // A missing "header_url" extra makes `!!` throw, and the empty catch swallows it. The
        // activity then runs without player headers, and only "normal" mode could launch a player
        // once headers exist.
        try {
            headerJsonUrl = intent.getStringExtra("header_url")!!
            if (headerJsonUrl.isNotEmpty()) {
                getHeadersFromUrl(headerJsonUrl)
            }
        }catch (e:Exception){

        }

        wv = activityWebViewBinding.webView
        wv.settings.setSupportMultipleWindows(true)
        wv.settings.javaScriptCanOpenWindowsAutomatically=true
        wv.settings.allowFileAccess = true
        wv.settings.javaScriptEnabled = true
        wv.settings.builtInZoomControls = true
        wv.settings.displayZoomControls = false
        wv.settings.loadWithOverviewMode = true
        wv.settings.useWideViewPort =true
        // Compatibility mode lets a secure page pull in some insecure subresources instead of
        // blocking them all.
        wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        wv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // The dialog cannot be cancelled, so the page load waits until the user presses one of
            // the two buttons. "Ok" resumes the load, and "back" abandons it.
            override fun onReceivedSslError(view: WebView?,handler: SslErrorHandler,
                                            er: SslError) {
                var msg = "SSL Error"
                if (er.primaryError == SslError.SSL_INVALID)
                    msg = "SSL Cert Invalid"

                val builder = AlertDialog.Builder(this@WebViewActivity)
                builder.setTitle(msg)
                builder.setCancelable(false)
                builder.setMessage("SSL Approval")
                builder.setPositiveButton("Ok", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        handler.proceed()
                    }
                })
                builder.setNegativeButton("back", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        handler.cancel()
                    }
                })
                builder.show()
            }



            override fun onPageFinished(view: WebView?,url: String?) {
                super.onPageFinished(view, url)
                // Ends the spinner shown at startup once the first `wv` page has loaded.
                customLoadingPb.dismiss()

            }

            // Both overloads route through `handleUrl`. Returning true means the activity handled
            // the link and `wv` does not load it; returning false lets `wv` navigate normally.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrl(url!!)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleUrl(request!!.url.toString())
            }
        }

        // Any download a page triggers in `wv` goes to the download-or-play dialog instead of
        // starting straight away.
        wv.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String,
                userAgent: String,
                contentDisposition: String,
                mimetype: String,
                contentLength: Long
            ) {
                webViewDownloadOrPlayDialog(url,contentDisposition,mimetype)

            }
        })
        // Loaded only after the client and download listener are set, so the first navigation
        // already passes through `handleUrl`.
        wv.loadUrl(initialUrl)


        // Client for pages that `handleUrl` sends to `webViewTwo`. It shows the spinner while a
        // page loads and then looks for a download link in the result.
        webViewTwo.webViewClient = object : WebViewClient() {

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?,  errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(view: WebView?,
                                            handler: SslErrorHandler,
                                            er: SslError) {
                var msg = "SSL Error"
                if (er.primaryError == SslError.SSL_INVALID)
                    msg = "SSL Cert Invalid"

                val builder = AlertDialog.Builder(this@WebViewActivity)
                builder.setTitle(msg)
                builder.setCancelable(false)
                builder.setMessage("SSL Approval")
                builder.setPositiveButton("Ok", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        handler.proceed()
                    }
                })
                builder.setNegativeButton("back", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        handler.cancel()
                    }
                })
                builder.show()
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Checked first, so that a redirect chain does not stack extra show calls on an
                // indicator that is already visible.
                if (!customLoadingPb.isShowing()) {
                    customLoadingPb.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                    customLoadingPb.dismiss()

                    // `evaluateJavascript` hands back the result JSON-encoded, so a found link
                    // arrives wrapped in quotes. The quotes are stripped before the link is
                    // compared or used.
                    webViewTwo.evaluateJavascript("document.getElementById(\"downloadButton\").href",
                        object : ValueCallback<String> {
                            override fun onReceiveValue(s: String) {
                                val link = s.replace("\"", "")
                                // A page without the download button gives no link to offer
                                if (link == "null") return

                                // Below Android 10 the public Downloads folder needs the storage permission
                                if (haveStoragePermission() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // With write access or on Android 10 and later, the user may
                                    // choose between downloading and playing. Otherwise only the
                                    // player choice is offered.
                                    showDialogWithOptions(link)
                                } else {
                                    showDownloadPlayDialog(link)
                                }
                            }
                        })
            }
        }


        // A direct file download inside `webViewTwo` gets the same dialog as one from `wv`.
        webViewTwo.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url:String, userAgent:String,
                                         contentDisposition:String, mimetype:String,
                                         contentLength:Long) {
                webViewDownloadOrPlayDialog(url,contentDisposition,mimetype)
            }
        })


        // The interstitial is created only in this branch. That is why `handleUrl` touches
        // `mInterstitialAd` only when the same flag is set, since reading the `lateinit` before
        // this would throw.
        if(AdmobIds.isAdmobEnabled) {
            AdmobIds.admobLoader(this, activityWebViewBinding.adView)
            loadFullScreenAd()
        }else
        {
            if(AdmobIds.isStartappEnabled){
                activityWebViewBinding.startAppBanner.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tests the URL against substrings in a fixed order, so the first match wins. For example, a
     * URL holding both "weblinkplay" and ".m3u8" takes the indexed-player path. Returns true when
     * the activity took over the link and false to let the WebView load it.
     */
    fun handleUrl(url: String):Boolean{


        // Only shows the spinner and falls through, so such a URL usually reaches the final
        // `return false` and loads in `wv`, whose page-finished callback hides the spinner again.
        if(url.contains("newspoint")){
            customLoadingPb.show()
        }


        if(url.contains("weblinkplay")){
            val urlParts  = url.split("weblinkplay")
            val strippedUrl = url.replace("&weblinkplay" + urlParts[1],"")
            val modifiedUrl = strippedUrl.replace("?weblinkplay" + urlParts[1],"")
            val index = urlParts[1].toIntOrNull()
            if (index != null) {
                handlePlayerForWebView(index,modifiedUrl)
            }

            return true
        }

        if(url.contains(".m3u8")){
            // Plain stream links use header entry 0.
            handlePlayerForWebView(0,url)
            return true
        }
        else if(url.contains("mediafire")){
            // Loads the page into the off-screen `webViewTwo` in every branch; only the ad shown
            // alongside it differs. When the interstitial is not ready yet, a fresh one starts
            // loading for next time.
            if(AdmobIds.isAdmobEnabled){
                if(mInterstitialAd.isLoaded){
                    mInterstitialAd.show()
                    webViewTwo.loadUrl(url)
                }else{
                    webViewTwo.loadUrl(url)
                    loadFullScreenAd()
                }
            }
            else{
                if(AdmobIds.isStartappEnabled){
                    loadStartAppAd()
                    webViewTwo.loadUrl(url)
                }
                else
                {
                    webViewTwo.loadUrl(url)
                }
            }


            return true
        }else if(url.contains("telegram.me")){
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            try {
                // The intent is pinned to the app package when `Helper.isAppAvailable` reports it
                // installed; otherwise the system picks a handler. If nothing can handle the
                // intent, a toast is shown.
                if(Helper.isAppAvailable(this,"org.telegram.messenger")){
                    intent.setPackage("org.telegram.messenger")
                }
                startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Telegram not installed", Toast.LENGTH_SHORT).show()
            }
            return true
        }else if(url.contains("whatsapp://send")){
            // This link is opened only when the app is reported installed; otherwise only a toast
            // is shown. Either way the WebView does not load it.
            if(Helper.isAppAvailable(this,"com.whatsapp")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            else{
                Toast.makeText(this,"Whatsapp not installed.",Toast.LENGTH_SHORT).show()
            }
        return true
        }
        else if(url.contains("play.google.com/store/apps/details")){
            // The package name is taken as the text after the first "id=". For
            // ".../details?id=com.a.b", that gives "com.a.b". An installed app is launched
            // directly, falling back to the store link when the app has no launch intent.
            if(Helper.isAppAvailable(this,url.split("id=")[1])){
                val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(url.split("id=")[1])
                startActivity(launchIntent ?: Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            else{
                val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // `NEW_DOCUMENT` opens the store page as its own task entry rather than inside
                // this activity's task.
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                startActivity(playStoreIntent)
            }
            return true
        }
        return false

    }

    @Throws(IOException::class)
    fun checkStatusCodeAndScrapIfNeeded(url: String){
        val url = URL(url)
        val conn = url.openConnection() as HttpURLConnection
        conn.responseCode
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        fun processHTML(html: String) {
        }
    }

    /**
     * Loads the header page into the bound `webDemo` view. Once the page finishes, its encoded
     * payload is decoded into both `headerJsonModelObject` and `headerStringForPlayer`.
     */
    private fun getHeadersFromUrl(headerJsonUrl:String) {

        var webview = activityWebViewBinding.webDemo
        webview.settings.javaScriptCanOpenWindowsAutomatically=true
        webview.settings.allowFileAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort =true
        webview.addJavascriptInterface(MediaListingActivity.MyJavaScriptInterface(), "MYOBJECT")
        webview.loadUrl(headerJsonUrl)
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                if (!customLoadingPb.isShowing()) {
                    customLoadingPb.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                customLoadingPb.dismiss()
                // Reads the text of the second `<p>` element. `evaluateJavascript` returns it
                // JSON-quoted, so the quotes are stripped first.
                webview.evaluateJavascript("document.getElementsByTagName(\"p\")[1][\"innerText\"];",
                    object : ValueCallback<String> {
                        override fun onReceiveValue(s: String) {

                            val value = s.replace("\"", "")
                            try {

                                var value = value

                                // Removes every listed filler string before decoding, because
                                // leftover filler would break the Base64 input.
                                for (i in StaticReplacement.staticDataToReplaceList){
                                    if(value.contains(i))
                                        value = value.replace(i,"")
                                }

                                // This will decode the String
                                val data: ByteArray = Base64.decode(value, Base64.DEFAULT)
                                val text = String(data, Charsets.UTF_8)

                                // Gson parses the decoded text as an array of `HeaderPojo`, and
                                // the result is wrapped in a one-element list. Any decode or parse
                                // failure lands in the catch, which leaves both header fields as
                                // they were.
                                headerJsonModelObject = listOf(GsonBuilder().create().fromJson(text, Array<HeaderPojo>::class.java))
                                headerStringForPlayer = text
                                customLoadingPb.dismiss()


                            } catch (e: Exception) {
                                customLoadingPb.dismiss()
                            }

                        }
                    })
            }
        }
    }

    /**
     * Builds HTTP headers for the stream from the `play_header` list of the entry at `index`, then
     * launches the player the entry's `mode` selects.
     */
    fun handlePlayerForWebView(index:Int,url: String){
        val headerMap: MutableMap<String, String> = HashMap()
        try {

            // `JSONArray` rethrows a bad or out-of-range lookup as `JSONException`. In that case
            // the catch leaves `headerMap` empty.
            val jsonArray = JSONArray(headerStringForPlayer!!)
            val subMap: MutableMap<String, String> = HashMap()
            val obj: JSONObject = jsonArray.getJSONObject(index)
            val array: JSONArray = obj.getJSONArray("play_header")

            // Keys from all `play_header` objects are merged into one map. When two objects repeat
            // a key, the later value wins.
            for (j in 0 until array.length()) {
                val header: JSONObject = array.getJSONObject(j)
                // We need to know keys of Jsonobject
                val keys: Iterator<*> = header.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    val value: Any = header.get(key)
                    subMap[key] = value.toString()
                }
            }
            // At this point, we will have Json object (sub) converted to MutableMap
            headerMap.putAll(subMap)
        } catch (jse: JSONException) {
            jse.printStackTrace()
        }


        // The index must also fall inside the Gson-parsed array. Otherwise no player starts, even
        // though the URL was already consumed by `handleUrl`.
        if(::headerJsonModelObject.isInitialized && headerJsonModelObject.isNotEmpty() && index in headerJsonModelObject[0].indices) {

            when (headerJsonModelObject[0][index].mode) {
                "normal" -> {
                    // The stream URL travels as the intent data, and the headers travel as a
                    // serialized `HashMap` under "header_map".
                    val intent = Intent(this, DynamicPlayer::class.java)
                    intent.data = Uri.parse(url)
                    intent.putExtra("header_map", headerMap as Serializable)
                    startActivity(intent)
                }

                "request" -> {

                }

                "generate" -> {

                }
            }

        }


    }

    /**
     * Each call replaces `mInterstitialAd` with a new ad that begins loading. `isLoaded` in
     * `handleUrl` reports on whichever ad was created last.
     */
    fun loadFullScreenAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {

            }
        }

    }

    fun loadStartAppAd(){
        StartAppAd.showAd(this)
    }

    /**
     * Entry point for downloads that a page itself starts. "Download" keeps the server's
     * disposition and MIME type for naming, and "Play online" passes only the URL on.
     */
    fun webViewDownloadOrPlayDialog(downloadUrl:String,contentDisposition:String,mimetype:String){
        customLoadingPb.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Download or play online ?")
        builder.setCancelable(true)

        // The chosen action opens a second dialog, because each button callback builds and shows
        // the next dialog in the chain.
        builder.setPositiveButton(
            "Download",
            DialogInterface.OnClickListener { dialog, id ->
                showDialogForWebViewDownload(downloadUrl, contentDisposition, mimetype)
            })

        builder.setNegativeButton(
            "Play online",
            DialogInterface.OnClickListener { dialog, id ->
                showDownloadPlayDialog(downloadUrl)
            })

        builder.setNeutralButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    fun showDialogForWebViewDownload(downloadUrl:String,contentDisposition:String,mimetype:String){

        val builder = AlertDialog.Builder(this)
        builder.setMessage("Please choose a downloader !")
        builder.setCancelable(true)

        builder.setPositiveButton(
            "default downloader",
            DialogInterface.OnClickListener { dialog, id ->
                downloadFromWebview(downloadUrl, contentDisposition, mimetype)
            })

        // Hands the link to any app that accepts a plain view intent, instead of the system
        // download service.
        builder.setNegativeButton(
            "choose downloader",
            DialogInterface.OnClickListener { dialog, id ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(downloadUrl)
                val chooserIntent = Intent.createChooser(intent, "Choose a app")
                startActivity(chooserIntent)

                dialog.dismiss()

            })

        builder.setNeutralButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    /**
     * Queues the file with the system download service and passes along the WebView's cookies for
     * that URL, so a login session carries over.
     */
    fun downloadFromWebview(downloadUrl: String,contentDisposition: String,mimetype: String){
        // The trim drops leading and trailing spaces and control characters before parsing.
        val uri = Uri.parse(downloadUrl.trim { it <= ' ' })
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setMimeType(mimetype)
        val cookies = CookieManager.getInstance().getCookie(downloadUrl)
        if (cookies != null)
            request.addRequestHeader("cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading file...")
        // The guessed name loses its last extension and always ends in ".mp4". For example,
        // "clip.bin" becomes "clip.mp4", and a name without a dot, such as "clip", also becomes
        // "clip.mp4".
        request.setTitle(URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype).substringBeforeLast('.') + ".mp4")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The same derived name is computed again for the file saved in the public Downloads
        // folder, so the file name and the notification title match.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype).substringBeforeLast('.') + ".mp4"
        )
        val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
        Toast.makeText(
            this@WebViewActivity, "Downloading File", //To notify the Client that the file is being downloaded
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Follows the same steps as `downloadFromWebview`, but uses the class defaults `mimeType` and
     * `contentDisposition`, and the saved name ends in ".mkv".
     */
    fun downloadFile(url: String) {
        val uri = Uri.parse(url.trim { it <= ' ' })
        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setMimeType(mimeType)
        val cookies = CookieManager.getInstance().getCookie(url)
        if (cookies != null)
            request.addRequestHeader("cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading file...")
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType).substringBeforeLast('.') + ".mkv")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil.guessFileName(url, contentDisposition, mimeType).substringBeforeLast('.') + ".mkv"
        )
        val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
        Toast.makeText(
            this@WebViewActivity,
            "Downloading File",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Reached from `webViewTwo` when a download link is found. Both choices may show an
     * interstitial, and both close this dialog before the next one is used.
     */
    fun showDialogWithOptions(url: String) {
        customLoadingPb.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Download or Play online ?")
        builder.setCancelable(true)

        builder.setPositiveButton(
            "Download",
            DialogInterface.OnClickListener { dialog, id ->
                systemDownloaderOrOther(url)

                if(AdmobIds.isStartappEnabled){
                    StartAppAd.showAd(this)
                }

                dialog.cancel()
            })

        builder.setNegativeButton(
            "Play Online",
            DialogInterface.OnClickListener { dialog, id ->
                showDownloadPlayDialog(url)

                if(AdmobIds.isStartappEnabled){
                    StartAppAd.showAd(this)
                }
                dialog.cancel()
            })

        builder.setNeutralButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    /**
     * "Default Downloader" reaches `downloadFile`, so links found by script are saved with the
     * ".mkv" naming.
     */
    fun systemDownloaderOrOther(url: String){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Please choose a downloader !")
        builder.setCancelable(true)

        builder.setPositiveButton(
            "Default Downloader",
            DialogInterface.OnClickListener { dialog, id ->
                downloadFile(url)
            })

        builder.setNegativeButton(
            "Choose Downloader",
            DialogInterface.OnClickListener { dialog, id ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                val chooserIntent = Intent.createChooser(intent, "Choose a app")
                startActivity(chooserIntent)

                dialog.dismiss()

            })

        builder.setNeutralButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    fun showDownloadPlayDialog(url: String){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Please choose a player !")
        builder.setCancelable(true)

        builder.setPositiveButton(
            "External Player",
            DialogInterface.OnClickListener { dialog, id ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url),"video/*")
                startActivity(Intent.createChooser(intent,"Complete action using"))

            })

        builder.setNegativeButton(
            "Internal Player",
            DialogInterface.OnClickListener { dialog, id ->
                val intent = Intent(this@WebViewActivity, ExoPlayerDemo::class.java)
                intent.putExtra("URL", url)
                startActivity(intent)
            })

        builder.setNeutralButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })

        val alert = builder.create()
        alert.show()
    }

    /**
     * Has a side effect: when access is missing on Android 6 and later, it asks the user with
     * request code 1 and returns false at once. The caller therefore takes the play-only path for
     * the current link.
     */
    fun haveStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission")
                true
            } else {
                Log.e("Permission error", "You have asked for permission")
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )

                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.e("Permission error", "You already have the permission")
            true
        }

    }

    /**
     * Walks back through `wv` history first. Only when no page is left does it notify the ad SDK
     * and close the activity.
     */
    override fun onBackPressed() {
        if (wv.canGoBack()) {
            wv.goBack()
        }else{
            StartAppAd.onBackPressed(this)
            super.onBackPressed()
        }

    }

}
