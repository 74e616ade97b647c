// Stand-in for StartApp's AutoInterstitialPreferences (SDK not served).
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    /**
     * Seconds value discarded.
     */
    public void setSecondsBetweenAds(int seconds) {
    }
}
