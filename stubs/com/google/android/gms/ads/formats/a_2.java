package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad network's native ad base (the network is not rebuilt).
 */
public abstract class a_2 {

    // An image of a native ad.
    public abstract static class b_2 {

        public abstract Drawable a();
    }
}
