package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's video controller of a native ad (the network is not rebuilt): it
 * plays no video.
 */
public class VideoController {
    VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Always false, and stored callbacks are never called.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
