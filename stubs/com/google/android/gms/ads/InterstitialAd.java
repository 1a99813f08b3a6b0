package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's interstitial (the network is not rebuilt): with no network every
 * load fails, so it is never loaded and never shown.
 */
public class InterstitialAd {
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill and never loads, so isLoaded stays false.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
