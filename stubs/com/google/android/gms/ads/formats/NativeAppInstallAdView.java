package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's app install ad view (the network is not rebuilt): it keeps the
 * asset views and the ad that the app hands it.
 */
public class NativeAppInstallAdView extends FrameLayout {
    View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, imageView;
    MediaView mediaView;
    NativeAd nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Only stores the ad, while the real view also registers the asset views for clicks and
     * impressions.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
