package com.elmetec.woohooletter;

import com.google.android.gms.ads.VideoController;

/**
 * Adds no behaviour of its own, since onVideoEnd() only calls the superclass.
 */
class AdListenerAdapter extends VideoController.VideoLifecycleCallbacks {
    final AdHelper config;

    AdListenerAdapter(AdHelper adHelper) {
        config = adHelper;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
