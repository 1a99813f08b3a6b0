package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for the ad network's app install ad (the network is not rebuilt): the assets that the
 * network would deliver.
 */
public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getHeadline();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract CharSequence getPrice();

    public abstract Double getStarRating();

    public abstract CharSequence getStore();

    public abstract VideoController getVideoController();

    // Told when an app install ad is delivered.
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
