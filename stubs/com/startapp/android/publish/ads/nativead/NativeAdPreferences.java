package com.startapp.android.publish.ads.nativead;

/**
 * Stand-in for the StartApp ad network's native ad request (the network is not rebuilt).
 */
public class NativeAdPreferences {

    /**
     * Both setters ignore their argument.
     */
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int imageSize) {
        return this;
    }
}
