package com.elmetec.woohooletter;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Stores the delivered app install ad in config.nativeAd, replacing any earlier one.
 */
class AdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdHelper config;

    AdLoadedListener(AdHelper adHelper) {
        config = adHelper;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        config.nativeAd = ad;
    }
}
