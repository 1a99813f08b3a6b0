package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's native ad loader (the network is not rebuilt): with no network
 * every load fails and no ad is delivered.
 */
public class b_2 {
    final AdListener listener;

    b_2(AdListener listener) {
        this.listener = listener;
    }

    // Load.
    public void a(c_2 request) {
        if (listener != null) {
            listener.onAdFailedToLoad(c_2.ERROR_CODE_NO_FILL);
        }
    }

    public static class a_2 {
        AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        // Listener for delivered app install ads.
        public a_2 a(com.google.android.gms.ads.formats.d.a_2 loadedListener) {
            return this;
        }

        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        // Build.
        public b_2 a() {
            return new b_2(listener);
        }
    }
}
