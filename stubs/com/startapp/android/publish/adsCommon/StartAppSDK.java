package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * Stand-in for the StartApp ad network's start (the network is not rebuilt): nothing to start.
 */
public class StartAppSDK {

    /**
     * Ignores all arguments and starts nothing.
     */
    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
    }
}
