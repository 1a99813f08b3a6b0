/*
 * Adapts the SDK's load-failure callback to an overridable onAdFailed hook, keeping the context
 * for subclasses.
 */
package common.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Base of the interstitial's listener: a failed load reaches onAdFailed, a closed ad onAdClosed.
 */
public class AdCallback extends AdListener {
    final Context context;

    public AdCallback(Context context) {
        this.context = context;
    }

    /**
     * Empty here, so a failed load is ignored unless a subclass overrides this.
     */
    public void onAdFailed(int errorCode) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        onAdFailed(errorCode);
    }
}
