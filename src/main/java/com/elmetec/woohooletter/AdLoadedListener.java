package com.elmetec.woohooletter;

/**
 * Stores the object passed to a() in config.nativeAd, replacing any earlier one.
 */
class AdLoadedListener implements com.google.android.gms.ads.formats.d.a_2 {
    final AdHelper config;

    AdLoadedListener(AdHelper adHelper) {
        config = adHelper;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.d d) {
        config.nativeAd = d;
    }
}
