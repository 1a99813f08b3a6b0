/*
 * Subclass of BannerAdListener that adds no behaviour, so a loaded native ad sends the same
 * handler message that reveals the ad bar.
 */
package common.util;

import android.content.Context;
import android.os.Handler;

import common.ads.BannerAdListener;

/**
 * The listener handed to the native ad loaders; it acts as BannerAdListener does.
 */
public class AdEventListener extends BannerAdListener {

    public AdEventListener(Context context, Handler handler) {
        super(context, handler);
    }
}
