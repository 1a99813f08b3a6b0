package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's video controller of a native ad (the network is not rebuilt): it
 * plays no video.
 */
public class h {
    a_2 callbacks;

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    // Has video content.
    public boolean a() {
        return false;
    }

    public abstract static class a_2 {

        // Video ended.
        public void a() {
        }
    }
}
