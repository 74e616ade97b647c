/*
 * Drives the main screen. Repo reports titles and URLs back through the SetTitle callback, which
 * getHomeData registers. The view-all buttons open WebViewActivity with the recent or category
 * URL. When AdMob is enabled, an interstitial is shown first, and navigation waits until the ad
 * closes. loadFullScreenAd must run before any view-all click while ads are enabled, because
 * mInterstitialAd is lateinit. The clicked field carries the button choice from the click to
 * gotoNext. The class also builds a dialog for sharing the installed APK or a text message.
 */
package com.obtaria.uk.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.StaticData
import com.obtaria.uk.model.Repo
import com.obtaria.uk.view.MainActivity
import com.obtaria.uk.view.WebViewActivity
import com.obtaria.uk.view.adapters.HomeItemsAdapter
import com.obtaria.uk.viewmodel.adapterviewmodel.ViewPagerAdapter
import java.io.File
import java.io.IOException

class MainActivityVM(var context: Context) : ViewModel(), Repo.SetTitle {

    /**
     * Assigned only in loadFullScreenAd; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInterstitialAd: InterstitialAd

    var viewpagerTitle: ObservableField<String> = ObservableField("")
    var upcomingTitle: ObservableField<String> = ObservableField("")
    var mainDataTitle: ObservableField<String> = ObservableField("")
    /**
     * Stays empty until Repo reports index 2, so an earlier click opens WebViewActivity with an
     * empty URL.
     */
    var categoryUrl: String = ""
    var newAddedUrl: String = ""
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    var list: ArrayList<String> = ArrayList()
    /**
     * Holds "recent" or "category" across the ad so gotoNext knows which URL to open once the ad
     * closes; it keeps the last value between clicks.
     */
    var clicked: String = ""

    /**
     * Indices 0 and 1 are display titles, while 2 and 3 are the URLs used by the view-all buttons;
     * any other index is ignored.
     */
    override fun onTitleUpdate(index: Int, title: String) {

        when (index) {
            0 -> {
                mainDataTitle.set(title)
            }
            1 -> {
                upcomingTitle.set(title)
            }
            2 -> {
                categoryUrl = title
            }
            3 -> {
                newAddedUrl = title
            }
        }
    }

    /**
     * clicked is set even when no ad is loaded. In that case the URL opens at once, and gotoNext
     * is not involved.
     */
    fun onClickViewAllRecent(view: View) {

        if (AdmobIds.isAdmobEnabled) {
            clicked = "recent"
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                var intent: Intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("URL", newAddedUrl)
                context.startActivity(intent)
            }
        } else {
            var intent: Intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL", newAddedUrl)
            context.startActivity(intent)
        }

    }

    /**
     * Same flow as onClickViewAllRecent, but it uses categoryUrl and records "category".
     */
    fun onClickViewAllCategory(view: View) {

        if (AdmobIds.isAdmobEnabled) {
            clicked = "category"
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                var intent: Intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("URL", categoryUrl)
                context.startActivity(intent)
            }
        } else {
            var intent: Intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL", categoryUrl)
            context.startActivity(intent)
        }

    }

    /**
     * A fresh Repo is created on each call and registered for callbacks before data is requested,
     * so titles arrive later through onTitleUpdate.
     */
    fun getHomeData(
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity
    ) {

        var repo: Repo = Repo(context)
        repo.setInterfaceForTitle(this)
        repo.getHomeData(adapter, adapterHorizontal, viewPagerAdapter, staticData, mainActivity)
    }

    /**
     * Each call replaces any earlier interstitial with a new one. The close listener is attached
     * right after loadAd and before show can be called.
     */
    fun loadFullScreenAd() {

        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = AdmobIds.fullscreenIdOne
        var adRequest: AdRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                gotoNext()
            }

        }
    }

    /**
     * Any other value of clicked, including the initial empty string, opens nothing.
     */
    fun gotoNext() {

        if (clicked == "recent") {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL", newAddedUrl)
            context.startActivity(intent)
        } else if (clicked == "category") {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL", categoryUrl)
            context.startActivity(intent)

        }

    }


    /**
     * Offers "Share Apk" and "Cancel", plus "Share link" when a link is configured.
     */
    fun shareApp() {

        val builder = AlertDialog.Builder(context)
        builder.setMessage("Please choose a option !").setCancelable(true)
        builder.setPositiveButton(
            "Share Apk"
        ) { dialog, id ->
            try {
                // An IOException is printed and swallowed, so the dialog gives no feedback on
                // failure.
                shareApplication()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The !! throws if share_link is null. share_link only decides whether the button appears;
        // the intent itself sends share_text.
        if (AdmobIds.share_link?.length!! > 0) {
            builder.setNegativeButton(
                "Share link"
            ) { dialog, id ->
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, AdmobIds.share_text)
                shareIntent.type = "text/plain"
                context.startActivity(shareIntent)
            }
        }
        builder.setNeutralButton(
            "Cancel"
        ) { dialog, id ->
            dialog.cancel()
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    @Throws(IOException::class)
    private fun shareApplication() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val app = context.applicationInfo
        // publicSourceDir is the path of the installed APK, which is sent as the stream.
        val filePath = app.publicSourceDir
        val intent = Intent(Intent.ACTION_SEND)

        intent.type = "application/vnd.android.package-archive"

        // Append file and send Intent
        val originalApk = File(filePath)
        intent.putExtra(
            Intent.EXTRA_STREAM,
            Uri.fromFile(originalApk)
        )
        intent.putExtra(Intent.EXTRA_TEXT, AdmobIds.share_text)
        // Wraps the intent in a chooser so the user picks the target app every time.
        context.startActivity(Intent.createChooser(intent, "Share via"))
    }



}
