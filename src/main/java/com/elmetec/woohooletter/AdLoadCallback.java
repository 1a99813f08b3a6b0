/*
 * Ad callback that, when the ad closes, asks the shared AdHelper to load the next interstitial
 * with the second context; the first context only goes to the superclass.
 */
package com.elmetec.woohooletter;

import android.content.Context;

import common.util.AdCallback;

class AdLoadCallback extends AdCallback {
    final AdHelper config;
    final Context context;

    AdLoadCallback(AdHelper adHelper, Context context, Context context2) {
        super(context);
        config = adHelper;
        this.context = context2;
    }

    @Override
    public void onAdFailed(int i) {
        super.onAdFailed(i);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        config.loadInterstitial(context);
    }
}
