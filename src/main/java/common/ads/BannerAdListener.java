/*
 * Passes the ad SDK's load callback on to the activity's Handler; the listener only posts an empty
 * message, and the handler callback decides what to show.
 */
package common.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Sends message 123 to the handler once an ad has loaded; MainHandlerCallback and
 * PagerHandlerCallback then show the ad bar.
 */
public class BannerAdListener extends AdListener {
    final Context context;
    final Handler handler;

    public BannerAdListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The code 123 must match what the handler callbacks check for; changing it here alone
        // would leave the ad bar hidden.
        handler.sendEmptyMessage(123);
    }
}
