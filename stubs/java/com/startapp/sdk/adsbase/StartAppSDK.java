// Stand-in for StartApp's StartAppSDK (SDK not served): does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
