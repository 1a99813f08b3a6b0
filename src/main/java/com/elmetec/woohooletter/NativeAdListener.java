/*
 * Receives StartApp ad events. On success it reads the native ads from the StartAppNativeAd it was
 * built with and hands them to AdHelper.populateAdView with the stored context and layout; a
 * failed load does nothing.
 */
package com.elmetec.woohooletter;

import android.content.Context;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Fills the layout with StartApp native ads once they arrive. layoutId is passed through unchanged
 * to populateAdView.
 */
class NativeAdListener implements AdEventListener {
    final int layoutId;
    final Context context;
    final StartAppNativeAd nativeAd;
    final FrameLayout layout;
    final AdHelper config;

    NativeAdListener(AdHelper adHelper, StartAppNativeAd startAppNativeAd, Context context, FrameLayout frameLayout, int layoutId) {
        this.config =  adHelper;
        this.nativeAd = startAppNativeAd;
        this.context = context;
        this.layout = frameLayout;
        this.layoutId = layoutId;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        try {
            ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
            // A null or empty list leaves the layout untouched. Any exception from reading or
            // populating is printed, not thrown, so this callback never fails.
            if (ads == null || ads.size() <= 0) {
                return;
            }

            config.populateAdView(context, ads, layout, layoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }
}
