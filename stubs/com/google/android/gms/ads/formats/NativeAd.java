package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad network's native ad base (the network is not rebuilt).
 */
public abstract class NativeAd {

    // An image of a native ad.
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
