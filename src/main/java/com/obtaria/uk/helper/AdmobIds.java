/*
 * Holds ad-network and sharing settings in static fields and uses them to start the AdMob and
 * StartApp SDKs and to show a banner. The fields start empty or false and are read at call time.
 * They must be filled, appContext included, before initAdmob, initStartapp or admobLoader runs.
 */
package com.obtaria.uk.helper;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Using this class to save controller data(Admob unit ids, share links and text) is memory.
 */

public class AdmobIds {

    public static Boolean isAdmobEnabled;
    /**
     * The chained assignment also sets isAdmobEnabled to false, so neither flag starts as null.
     */
    public static Boolean isStartappEnabled = AdmobIds.isAdmobEnabled = false;

    public static String startapp_unitid="";
    public static String admob_unitId="";
    public static String fullscreenIdOne="";

    public static String bannerOne="";

    public static String share_link="";
    public static String share_text="";

    public static boolean isCacheEnabled;

    public static Context appContext;

    /**
     * Loads a banner ad into the given container if a banner id is set.
     *
     * @param activity Context used to create the banner.
     * @param containerLayout ConstraintLayout the banner is added to.
     * */
    public static void admobLoader(Context activity, View containerLayout ){

        // An empty banner id skips the ad and leaves the container's visibility as it was; the
        // container must be a ConstraintLayout or the cast below throws.
        if(!bannerOne.equals("")) {
            containerLayout.setVisibility(View.VISIBLE);

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdmobIds.bannerOne);

            ((ConstraintLayout) containerLayout).addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    public static void initAdmob(){
        // Initialization is skipped silently while appContext is null.
        if(appContext!=null){
            MobileAds.initialize(appContext,admob_unitId);
        }
    }

    /**
     * Unlike initAdmob there is no null check here, so appContext must be set first; automatic
     * interstitials are spaced at least 60 seconds apart.
     */
    public static void initStartapp(){
        StartAppSDK.init(appContext, startapp_unitid, true);
        StartAppSDK.setTestAdsEnabled(false);

        AutoInterstitialPreferences autoInterstitialPreferences = new AutoInterstitialPreferences();
        autoInterstitialPreferences.setSecondsBetweenAds(60);
        StartAppAd.setAutoInterstitialPreferences(autoInterstitialPreferences);

    }
}
