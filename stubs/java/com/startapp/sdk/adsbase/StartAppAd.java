// Stand-in for StartApp's StartAppAd (SDK not served): shows no ad.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }

    /**
     * Preferences are dropped; no auto interstitials run.
     */
    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }
}
