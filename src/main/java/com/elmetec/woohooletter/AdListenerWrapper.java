package com.elmetec.woohooletter;

import com.google.android.gms.ads.VideoController;

/**
 * Holds the callback, but onVideoEnd() only defers to the superclass.
 */
class AdListenerWrapper extends VideoController.VideoLifecycleCallbacks {
    final AdHelper.NativeAdLoadedListener callback;

    AdListenerWrapper(AdHelper.NativeAdLoadedListener callback) {
        this.callback = callback;
    }
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
