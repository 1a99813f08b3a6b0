package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener base (the network is not rebuilt): told when an ad loads,
 * fails to load or is closed.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
