/*
 * Hands a URL to the system DownloadManager. Defaults set in init supply the user agent, content
 * disposition and MIME type for every request. The file name is guessed from those values. Cookies
 * that CookieManager holds for the URL are forwarded, so a download that needs the page's session
 * can still work.
 */
package com.obtaria.uk.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModel

class WebViewVM(var context: Context) : ViewModel() {

    lateinit var userAgent: String

    lateinit var webViewTwo: WebView
    lateinit var contentDisposition: String
    lateinit var mimeType: String
    lateinit var url: String

    init {
        this.userAgent = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Safari/537.36"
        this.contentDisposition = "attachment"
        this.mimeType = "application/octet-stream"
        this.url = ""

    }


    fun downloadFile(url: String) {

        // Only the Uri uses the trimmed string; the cookie lookup and name guessing below use url
        // exactly as given.
        val source =
            Uri.parse(url.trim())
        val request = DownloadManager.Request(source)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setMimeType(mimeType)
        // May be null when the site has set no cookies; DownloadManager accepts a null header value
        val cookies = CookieManager.getInstance().getCookie(url)

        request.addRequestHeader("cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading file...")
        // With "attachment" and no filename, guessFileName takes the last path segment, so
        // ".../files/report.pdf" gives "report.pdf". The title and the saved name use the same
        // guess.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil.guessFileName(url, contentDisposition, mimeType)
        )
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The download id returned by enqueue is discarded, and the toast appears once the request
        // is queued, not when the download finishes.
        dm.enqueue(request)
        Toast.makeText(
            context, "Downloading File", //To notify the Client that the file is being downloaded
            Toast.LENGTH_LONG
        ).show()

    }

}
