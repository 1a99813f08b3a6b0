package com.startapp.android.publish.ads.nativead;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the StartApp ad network's delivered native ad (the network is not rebuilt).
 */
public interface NativeAdDetails {

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getSecondaryImageUrl();

    float getRating();

    String getInstalls();

    void registerViewForInteraction(View view, List<View> clickableViews);
}
