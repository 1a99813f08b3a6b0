package com.elmetec.woohooletter;

/**
 * Holds the callback, but a() only defers to the superclass.
 */
class AdListenerWrapper extends com.google.android.gms.ads.h.a_2 {
    final AdHelper.NativeAdLoadedListener callback;

    AdListenerWrapper(AdHelper.NativeAdLoadedListener callback) {
        this.callback = callback;
    }
    @Override
    public void a() {
        super.a();
    }
}
