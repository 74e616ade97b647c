/*
 * Shows the media items passed in by the launching intent as a searchable two-column grid, and
 * opens a tapped item either in WebViewActivity or in DynamicPlayer. If the first item has a
 * headerPath, a web view loads that page and reads the text of its second paragraph. That text has
 * its quotes and the StaticReplacement entries removed, is Base64-decoded, and becomes the player
 * header JSON in two forms. When a non-movie item is tapped, its headerIndex picks from that JSON
 * both the request headers and the mode. In normal mode an interstitial ad may show first, and its
 * close listener then opens the player for the mode and item stored at tap time, so the header
 * page must finish loading before such taps work.
 */
package com.obtaria.uk.view.listing_activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.Gson
import com.obtaria.uk.R
import com.obtaria.uk.databinding.ActivityMediaListingBinding
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.CustomLoadingPb
import com.obtaria.uk.helper.Helper
import com.obtaria.uk.helper.StaticReplacement
import com.obtaria.uk.model.pojo.header.HeaderPojo
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.videoplayer.DynamicPlayer
import com.obtaria.uk.view.WebViewActivity
import com.obtaria.uk.view.adapters.MediaListingAdapter
import java.io.Serializable
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class MediaListingActivity : AppCompatActivity() {
    lateinit var mediaListingActivityVM: MediaListingActivityVM
    lateinit var activityMediaListingBinding: ActivityMediaListingBinding
    /**
     * String templating turns a missing URL extra into the text "null" rather than leaving this
     * empty.
     */
    var initialUrl = ""
    lateinit var customLoadingPb: CustomLoadingPb
    lateinit var mediaListingAdapter: MediaListingAdapter
    /**
     * Request headers for the next DynamicPlayer launch. Each non-movie tap refills it from the
     * tapped item's play_header entries, and it is passed whole as the header_map extra.
     */
    var dynamicHashMap: MutableMap<String, String> = hashMapOf()
    /**
     * Decoded header JSON text, set by the web view callback and parsed again on every non-movie
     * tap by handleAdapterClicks.
     */
    var headerForPlayer: String? = ""
    lateinit var webViewTwo: WebView
    /**
     * A one-element list, so index 0 is the whole parsed array and headerIndex then picks an entry
     * inside it.
     */
    lateinit var headerJsonModelObject: List<Array<HeaderPojo>>
    /**
     * Holds the full set of items from the intent. mediaListFiltered is reused for search results
     * and cleared before each non-empty query.
     */
    var mediaList = arrayListOf<MediaListCombined>()
    var mediaListFiltered = arrayListOf<MediaListCombined>()

    // Builds a ViewModel factory that always returns the instance produced by [f]
    @Suppress("UNCHECKED_CAST")
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            // The factory ignores aClass, so the unchecked cast holds only while the provider asks
            // for MediaListingActivityVM.
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the app-wide night mode to light before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        activityMediaListingBinding = DataBindingUtil.setContentView(this, R.layout.activity_media_listing)
        mediaListingActivityVM =
            ViewModelProvider(this, viewModelFactory { MediaListingActivityVM(this) })
                .get(MediaListingActivityVM::class.java)
        activityMediaListingBinding.mediaListingVM = mediaListingActivityVM
        initialUrl = "${intent.getStringExtra("URL")}"
        customLoadingPb = CustomLoadingPb(this)
        mediaListingAdapter = MediaListingAdapter(this)
        // finishAffinity does not return from onCreate, so the setup below still runs in this
        // call.
        if (Helper.vpnActive(this)) finishAffinity()
        customLoadingPb.show()

        // The BUNDLE extra must carry a serializable list under ARRAYLIST, and the non-null
        // assertions throw if either is missing.
        intent.getBundleExtra("BUNDLE")!!.also {
            (it.getSerializable("ARRAYLIST") as List<MediaListCombined>?)!!.also { mList ->
                mediaList.addAll(mList)
                mediaListFiltered.addAll(mList)
            }
        }

        if (AdmobIds.isAdmobEnabled) {
            AdmobIds.admobLoader(this, activityMediaListingBinding.adView)
        }

        // Created and loaded here so an ad may already be loaded by the first tap, where isLoaded
        // is checked.
        mInterstitialAd = InterstitialAd(this)

        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne

        val adRequest = AdRequest.Builder().build()

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest)

        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // mode and data are set in handleAdapterClicks before show() is called, and only
                // the normal branch acts, by opening the stored item.
                when (mode) {
                    "normal" -> {
                        if (data != null)
                            openNormalModePlayer(data)
                    }
                    "request" -> {

                    }


                    "generate" -> {

                    }
                }

            }
        }

        activityMediaListingBinding.mediaListRV.adapter = mediaListingAdapter
        // Two items per row.
        activityMediaListingBinding.mediaListRV.layoutManager = GridLayoutManager(this, 2)

        // The adapter gets this list object itself, which is why clearing the search reassigns the
        // same reference.
        mediaListingAdapter.mediaList = mediaList
        mediaListingAdapter.notifyDataSetChanged()

        activityMediaListingBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


            override fun afterTextChanged(s: Editable?) {
                // Case-insensitive substring match on name in the default locale. For example, the
                // query "Sport" keeps an item named "UK Sports 1". An empty query restores the
                // full list. No item may have a null name.
                if (s == null || s.isEmpty()) {
                    mediaListingAdapter.mediaList = this@MediaListingActivity.mediaList
                    mediaListingAdapter.notifyDataSetChanged()
                } else {
                    mediaListFiltered.clear()
                    val searchText = s.toString()
                    mediaList.forEach {
                        if (it.name!!.lowercase(Locale.getDefault())
                                .contains(searchText.lowercase(Locale.getDefault()))
                        ) {
                            mediaListFiltered.add(it)
                        }
                    }
                    mediaListingAdapter.mediaList = mediaListFiltered
                    mediaListingAdapter.notifyDataSetChanged()

                }
            }

        })

        // Runs the same name filter from the text-change callback.
        activityMediaListingBinding.etSearch.doOnTextChanged { text, _, _, _ ->
            if (text == null || text.isEmpty()) {
                mediaListingAdapter.mediaList = mediaList
                mediaListingAdapter.notifyDataSetChanged()
            } else {
                mediaListFiltered.clear()
                val searchText = text.toString()
                mediaList.forEach {
                    if (it.name!!.lowercase(Locale.getDefault())
                            .contains(searchText.lowercase(Locale.getDefault()))
                    ) {
                        mediaListFiltered.add(it)
                    }
                }
                mediaListingAdapter.mediaList = mediaListFiltered
                mediaListingAdapter.notifyDataSetChanged()

            }
        }

        val webViewMedialisting = activityMediaListingBinding.webViewMedialisting

        webViewMedialisting.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewMedialisting.settings.allowFileAccess = true
        // JavaScript must be on for evaluateJavascript and for the MYOBJECT calls made after the
        // page loads.
        webViewMedialisting.settings.javaScriptEnabled = true
        webViewMedialisting.settings.builtInZoomControls = true
        webViewMedialisting.settings.displayZoomControls = false
        webViewMedialisting.settings.loadWithOverviewMode = true
        webViewMedialisting.settings.useWideViewPort = true
        // Exposes MyJavaScriptInterface to page scripts as window.MYOBJECT, the name used in the
        // javascript: URLs below.
        webViewMedialisting.addJavascriptInterface(MyJavaScriptInterface(), "MYOBJECT")

        // Only the first item's headerPath serves the whole list, and mediaList must not be empty
        // here. Without a headerPath no header data is loaded, and the spinner is dismissed at
        // once.
        if (mediaList[0].headerPath != null) {
            Log.d("TAG", "headerPath: ")
            webViewMedialisting.loadUrl(mediaList[0].headerPath!!)
            webViewMedialisting.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The player headers, decoded as in WebViewActivity.getHeadersFromUrl
                    view.evaluateJavascript("document.getElementsByTagName(\"p\")[1][\"innerText\"];") { s ->
                        try {
                            // evaluateJavascript passes the result as a JSON string literal, so
                            // its quotes are removed before the replacement entries are stripped
                            // and the rest is decoded as UTF-8.
                            var value = s.replace("\"", "")
                            StaticReplacement.staticDataToReplaceList.forEach { value = value.replace(it, "") }
                            headerForPlayer = String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
                            headerJsonModelObject = listOf(Gson().fromJson(headerForPlayer, Array<HeaderPojo>::class.java))
                        } catch (e: Exception) {
                        }
                        // Runs after both success and a caught exception, so the spinner always
                        // closes once the script returns.
                        customLoadingPb.dismiss()
                    }
                    // Three seconds after the page finishes, each javascript: URL sends one
                    // element's outerHTML to MYOBJECT.processHTML.
                    Handler().postDelayed({
                        webViewMedialisting.loadUrl(
                            "javascript:window.MYOBJECT.processHTML(document" +
                                    ".getElementsByClassName('video-slide video-navigation')[0].outerHTML);"
                        )

                        webViewMedialisting.loadUrl(
                            "javascript:window.MYOBJECT.processHTML(document" +
                                    ".getElementsByClassName('tv-channels title-group')[0].outerHTML);"
                        )


                    }, 3000)
                }
            }
        } else {
            customLoadingPb.dismiss()
        }
    }

    /**
     * Entry point for grid taps. Movies go to WebViewActivity; every other origin builds headers
     * from headerForPlayer and branches on the mode of the item's header entry.
     */
    fun handleAdapterClicks(data: MediaListCombined) {
        if (Helper.vpnActive(this)) {
            finishAffinity()
            return
        }

        if (data.orgin == "movies") {
            // Assigning intent replaces the activity's own intent with this new one.
            intent = Intent(this, WebViewActivity::class.java)
            // When baseUrl is set, it is prefixed to id; for example, baseUrl b and id 42 give
            // b42.
            if (data.baseUrl.isNullOrEmpty()) {
                intent.putExtra("URL", data.id)
            } else {
                intent.putExtra("URL", data.baseUrl + data.id)
            }
            startActivity(intent)
        } else {
            // Cleared first, so if parsing fails no headers from an earlier tap are left behind.
            dynamicHashMap.clear()
            try {
                val array = JSONArray(headerForPlayer!!)
                val map = hashMapOf<String, String>()
                (array.getJSONObject(data.headerIndex!!.toInt()).getJSONArray("play_header")).apply {
                    for (index in 0 until this.length()) {
                        val jsonObject = this.getJSONObject(index)
                        val iterator = jsonObject.keys()
                        iterator.forEach {
                            map[it] = jsonObject.get(it).toString()
                        }
                    }
                }
                // Copied only after the whole loop succeeds, so a JSONException midway adds
                // nothing to the map.
                dynamicHashMap.putAll(map)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The mode and item are stored before any ad is shown, because onAdClosed reads them
            // to open the player once the ad is dismissed. The same headerIndex selects the entry
            // in headerJsonModelObject's first array and in headerForPlayer.
            when (headerJsonModelObject[0][data.headerIndex!!.toInt()].mode!!.also {
                mode = it
                this.data = data
            }) {
                "normal" -> {
                    // With ads enabled and one loaded, the player opens from onAdClosed; otherwise
                    // it opens at once.
                    if (AdmobIds.isAdmobEnabled) {
                        if (mInterstitialAd.isLoaded) {
                            mInterstitialAd.show()
                        } else {
                            openNormalModePlayer(data)
                        }
                    } else {
                        openNormalModePlayer(data)
                    }
                    if (mInterstitialAd == null) {
                        mInterstitialAd = InterstitialAd(this)
                        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
                    }
                    // A fresh request is loaded after each normal-mode tap so the next tap can
                    // show an ad.
                    val adRequest = AdRequest.Builder().build()
                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(adRequest)
                }

                "generate" -> {
                }

                "request" -> {
                }

            }
        }
    }

    /**
     * Puts the item's address in the intent's data URI, with the same baseUrl rule as movies, and
     * attaches the current dynamicHashMap. data.id must be non-null.
     */
    fun openNormalModePlayer(data: MediaListCombined) {
        Intent(this, DynamicPlayer::class.java).let {
            if (data.baseUrl.isNullOrEmpty()) {
                it.data = Uri.parse(data.id!!)
            } else {
                it.data = Uri.parse(data.baseUrl + data.id!!)
            }
            it.putExtra("header_map", dynamicHashMap as Serializable)
            startActivity(it)
        }
    }

    lateinit var mInterstitialAd: InterstitialAd

    /**
     * These hold the last tapped item and its mode for the ad close listener.
     */
    lateinit var mode: String
    lateinit var data: MediaListCombined
    fun loadFullScreenAdOrStartActivity(data: MediaListCombined, mode: String) {
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        fun processHTML(html: String?) {
        }
    }

}
