package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad network's interstitial (the network is not rebuilt): nothing is
 * shown.
 */
public class StartAppAd {

    public static void disableAutoInterstitial() {
    }

    /**
     * Shows nothing, unlike the real call.
     */
    public static void showAd(Context context) {
    }
}
