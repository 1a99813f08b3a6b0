/*
 * Glide listener for StartActivity's item images that observes without stepping in: both callbacks
 * return false, so Glide sets the loaded bitmap on its target and applies its own failure
 * handling.
 */
package com.elmetec.woohooletter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class StartImageLoadListener implements RequestListener<String, Bitmap> {
    final StartActivity.ItemAdapter adapter;

    StartImageLoadListener(StartActivity.ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
