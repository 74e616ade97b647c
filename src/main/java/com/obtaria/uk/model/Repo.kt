/*
 * Gets the home screen's configuration by loading a page in a WebView from the activity layout and
 * reading the second paragraph's text. It removes the tokens listed in StaticReplacement,
 * Base64-decodes the rest and parses it as HomeDataList JSON with Gson. Parsing then sets up ads
 * through AdmobIds, sends titles and URLs through SetTitle, fills the three adapters, and passes
 * the maintenance, update and old-package decisions to MainActivity. setInterfaceForTitle must be
 * called before getHomeData, because parseFromJson uses the lateinit listener; if it is unset, the
 * access throws inside the try and the rest of parsing is skipped without notice.
 */
package com.obtaria.uk.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.obtaria.uk.BuildConfig
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.StaticData
import com.obtaria.uk.helper.StaticReplacement
import com.obtaria.uk.model.pojo.Data
import com.obtaria.uk.model.pojo.HomeDataList
import com.obtaria.uk.model.pojo.Item
import com.obtaria.uk.view.MainActivity
import com.obtaria.uk.view.WebViewActivity
import com.obtaria.uk.view.adapters.HomeItemsAdapter
import com.obtaria.uk.viewmodel.adapterviewmodel.ViewPagerAdapter
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd

class Repo (var context: Context) {

    /**
     * Receives the titles and URLs from parseFromJson. It is lateinit, so it must be assigned
     * before any page finishes loading.
     */
    private lateinit var setTitle: SetTitle

    // Set Interfaces
    fun setInterfaceForTitle(setTitle: SetTitle) {
        this.setTitle = setTitle
    }

    // Start Request
    @SuppressLint("SetJavaScriptEnabled")
    fun getHomeData(
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity
    ) {
        // The WebView from the activity's binding loads the config page, and its onPageFinished
        // callback starts parsing.
        val webview: WebView = mainActivity.mainBinding.webviewTest
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.allowFileAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        // Page scripts can call WebViewActivity.MyJavaScriptInterface under the name MYOBJECT.
        webview.addJavascriptInterface(
            WebViewActivity.MyJavaScriptInterface(),
            "MYOBJECT"
        )
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // This runs every time a page finishes, so a reload or redirect parses the data again;
            // that is why parseFromJson clears the lists before filling them.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The script returns the second p element's innerText as a JSON-encoded string.
                // The value therefore arrives wrapped in quotes, which the next step strips.
                webview.evaluateJavascript(
                    "document.getElementsByTagName(\"p\")[1][\"innerText\"];",
                    object : ValueCallback<String?> {
                        override fun onReceiveValue(s: String?) {
                            var dataParsed = s!!.replace("\"", "")
                            try {
                                // Every listed token is removed before decoding, because
                                // Base64.decode fails or yields wrong bytes while they remain.
                                for (staticDataToReplace in StaticReplacement.staticDataToReplaceList) {
                                    if (dataParsed.contains(staticDataToReplace)) {
                                        dataParsed = dataParsed.replace(staticDataToReplace, "")
                                    }
                                }
                                // Bad Base64 or any exception raised during parsing ends up in the
                                // empty catch, and the screen keeps its current contents.
                                val data = Base64.decode(dataParsed, Base64.DEFAULT)
                                val text = String(data, Charsets.UTF_8)
                                parseFromJson(
                                    text, adapter, adapterHorizontal, viewPagerAdapter, staticData,
                                    mainActivity
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }
                )
            }
        }
        webview.loadUrl(staticData.baseUrl)
    }

    // Parse Response
    fun parseFromJson(
        json: String,
        adapter: HomeItemsAdapter,
        adapterHorizontal: HomeItemsAdapter,
        viewPagerAdapter: ViewPagerAdapter,
        staticData: StaticData,
        mainActivity: MainActivity
    ) {
        val homeDataList: HomeDataList
        val dataList: MutableList<Data>
        val items: List<Item>
        // Gson runs outside the try, so malformed JSON throws out to the catch in onReceiveValue.
        homeDataList = Gson().fromJson(
            json,
            HomeDataList::class.java
        )
        try {
            // AdMob takes precedence: if both flags are true, the StartApp settings are not
            // applied here.
            if (homeDataList.admob) {
                AdmobIds.isAdmobEnabled = homeDataList.admob
                AdmobIds.admob_unitId = homeDataList.admob_unit_id
                AdmobIds.bannerOne = homeDataList.banner_id
                AdmobIds.fullscreenIdOne = homeDataList.fullscreen_id
                AdmobIds.initAdmob()
                mainActivity.loadFullScreenAdmob()
                mainActivity.loadFullScreenAdForRvAdapterClick()
                AdmobIds.admobLoader(
                    mainActivity.applicationContext,
                    mainActivity.mainBinding.adView
                )
            } else if (homeDataList.startapp) {
                AdmobIds.isStartappEnabled = homeDataList.startapp
                AdmobIds.startapp_unitid = homeDataList.startapp_id
                AdmobIds.initStartapp()
                val startAppBanner: Banner = mainActivity.mainBinding.startAppBanner
                startAppBanner.visibility = View.VISIBLE
            }
            AdmobIds.isCacheEnabled = homeDataList.webview_cache
            // This reads the shared flag rather than homeDataList.startapp, so a value already set
            // in AdmobIds also shows the ad.
            if (AdmobIds.isStartappEnabled) {
                StartAppAd.showAd(mainActivity.applicationContext)
            }
            AdmobIds.share_link = homeDataList.share_link
            AdmobIds.share_text = homeDataList.share_text


            dataList = homeDataList.dataList
            // Set Titles
            if (dataList[0].title != null) {
                setTitle.onTitleUpdate(0, dataList[0].title!!)
            }
            if (dataList[1].title != null) {
                setTitle.onTitleUpdate(1, dataList[1].title!!)
            }
            // Listener indices 2 and 3 carry the URLs of the first two entries, not titles.
            if (dataList[0].url != null) {
                setTitle.onTitleUpdate(2, dataList[0].url!!)
            }
            if (dataList[1].url != null) {
                setTitle.onTitleUpdate(3, dataList[1].url!!)
            }
            // Set Each List

                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // networkCountryIso gives the current network's country code, such as "gb", and
                // can be empty.
                val countryCodeValue = manager.networkCountryIso
                items = dataList[0].items!!
                // Parsed again when the page finishes again: the lists are filled afresh
                adapter.itemsList.clear()
                adapterHorizontal.itemsList.clear()
                for (item in items) {
                    // Example with code "gb" and an item whose country is "gb,ie": an "include"
                    // item is shown and an "exclude" item is hidden. With an empty code, include
                    // items are hidden and exclude items shown. The match is a case-insensitive
                    // substring check, and items with any other action are always shown.
                    if (item.action!!.toLowerCase() == "INCLUDE".toLowerCase()) {
                        if (countryCodeValue.isNotEmpty() && item.country!!.toLowerCase().contains(countryCodeValue.toLowerCase())) {
                            adapter.itemsList.add(item)
                        }
                    } else if (item.action!!.toLowerCase() == "EXCLUDE".toLowerCase()) {
                        if (countryCodeValue.isEmpty() || !item.country!!.toLowerCase()
                                .contains(countryCodeValue.toLowerCase())
                        ) {
                            adapter.itemsList.add(item)
                        }
                    } else {
                        adapter.itemsList.add(item)
                    }
                }
            // The second entry fills the horizontal list unfiltered; a null items list adds
            // nothing.
            dataList[1].items?.let { adapterHorizontal.itemsList.addAll(it)}
            // The third entry's items go to the pager as they are, even when null.
            viewPagerAdapter.setItems(dataList[2].items)
            viewPagerAdapter.notifyDataSetChanged()
            adapterHorizontal.notifyDataSetChanged()
            adapter.notifyDataSetChanged()

            // Parse & check update params
            val isUnderMaintenance: Boolean = homeDataList.isUnderMaintenance!!
            // Each !! throws on a missing field, which skips the update check and the package
            // removal.
            val isUpdateRequired: Boolean = homeDataList.isUpdateRequired!!
            val currentVersion: String = homeDataList.currentVersion!!
            sendUpdateStatus(isUnderMaintenance, isUpdateRequired, currentVersion, homeDataList.updateUrl, homeDataList.update_title, homeDataList.update_des, mainActivity)

            // A non-empty previousPackage asks MainActivity to uninstall that package.
            if (homeDataList.previousPackage.isNotEmpty()) {
                Log.d("TAG", "parseFromJson: "+homeDataList.previousPackage)
                mainActivity.unInstallOldApp(homeDataList.previousPackage)
            }

        } catch (e: Exception) {
        }
    }
    /**
     * Maintenance takes priority over updates. Otherwise the server version is compared with
     * BuildConfig.VERSION_NAME as plain strings, so "1.2" against "1.1" calls onUpdateRequired.
     * Any exception falls back to noUpdateNotRequired.
     */
    private fun sendUpdateStatus(
        isUnderMaintenance: Boolean,
        isUpdateRequired: Boolean,
        latestVersion: String,
        updateUrl: String?,
        update_title: String?,
        update_des: String?,
        mainActivity: MainActivity
    ) {
        try {
            Log.d("rxjava", "UpdateChecker underMaintenance: $isUnderMaintenance forceUpdate: $isUpdateRequired currentVersion $latestVersion")
            if (!isUnderMaintenance) {
                if (latestVersion.compareTo(BuildConfig.VERSION_NAME) > 0) {
                    mainActivity.onUpdateRequired(isUpdateRequired, updateUrl, update_title, update_des)
                } else {
                    mainActivity.noUpdateNotRequired()
                }
            } else {
                mainActivity.underMaintenance(isUnderMaintenance)
            }
        } catch (e: Exception) {
            mainActivity.noUpdateNotRequired()
        }
    }


    /**
     * Indices 0 and 1 carry titles, and 2 and 3 carry URLs, as sent by parseFromJson.
     */
    interface SetTitle {
        fun onTitleUpdate(index: Int, title: String)
    }

}
