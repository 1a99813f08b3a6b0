package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Stand-in for the ad network's native ad loader (the network is not rebuilt): with no network
 * every load fails and no ad is delivered.
 */
public class AdLoader {
    final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill, inside this call, where the real loader fetches over the network
     * and reports later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener loadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
