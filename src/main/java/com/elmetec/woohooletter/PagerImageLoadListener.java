/*
 * Glide listener for one pager page that hides the progress bar it was given once the bitmap is
 * ready. Both callbacks return false, so Glide still sets the bitmap on the target and handles
 * failures itself; after a failure the progress bar stays visible.
 */
package com.elmetec.woohooletter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PagerImageLoadListener implements RequestListener<String, Bitmap> {
    final PagerActivity.PagerImageAdapter adapter;
    final ProgressBar progressBar;

    PagerImageLoadListener(PagerActivity.PagerImageAdapter adapter, ProgressBar p) {
        this.adapter = adapter;
        this.progressBar = p;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
