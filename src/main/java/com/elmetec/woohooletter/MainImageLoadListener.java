/*
 * Glide listener for one cell of MainActivity's ImageAdapter that hides that cell's progress bar
 * once the bitmap is ready. Both callbacks return false, so Glide still sets the bitmap on the
 * target and handles failures itself; after a failure the progress bar stays visible.
 */
package com.elmetec.woohooletter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MainImageLoadListener implements RequestListener<String, Bitmap> {
    final MainActivity.ImageAdapter adapter;
    final MainActivity.ImageAdapter.ViewHolder holder;

    MainImageLoadListener(MainActivity.ImageAdapter adapter, MainActivity.ImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
