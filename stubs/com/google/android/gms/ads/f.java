package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's interstitial (the network is not rebuilt): with no network every
 * load fails, so it is never loaded and never shown.
 */
public class f {
    AdListener listener;

    public f(Context context) {
    }

    // Ad unit id.
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    // Load.
    public void a(c_2 request) {
        if (listener != null) {
            listener.onAdFailedToLoad(c_2.ERROR_CODE_NO_FILL);
        }
    }

    // Is loaded.
    public boolean a() {
        return false;
    }

    // Show.
    public void b() {
    }
}
