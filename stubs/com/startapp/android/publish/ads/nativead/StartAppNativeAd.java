package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for the StartApp ad network's native ads (the network is not rebuilt): with no network
 * every load fails and no ad is delivered.
 */
public class StartAppNativeAd extends Ad {
    final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

    public StartAppNativeAd(Context context) {
    }

    /**
     * Fails at once, inside this call, so getNativeAds always returns the empty list.
     */
    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
