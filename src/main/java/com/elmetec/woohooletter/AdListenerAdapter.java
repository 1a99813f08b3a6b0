package com.elmetec.woohooletter;

/**
 * Adds no behaviour of its own, since a() only calls the superclass.
 */
class AdListenerAdapter extends com.google.android.gms.ads.h.a_2 {
    final AdHelper config;

    AdListenerAdapter(AdHelper adHelper) {
        config = adHelper;
    }

    @Override
    public void a() {
        super.a();
    }
}
