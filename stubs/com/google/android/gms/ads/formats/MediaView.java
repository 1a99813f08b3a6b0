package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's media view (the network is not rebuilt): an empty frame.
 */
public class MediaView extends FrameLayout {

    /**
     * Stays empty, while the real view renders ad media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
