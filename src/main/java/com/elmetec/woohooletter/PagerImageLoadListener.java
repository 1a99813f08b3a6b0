package com.elmetec.woohooletter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the spinner for this page once its bitmap is ready. On failure the spinner stays visible,
 * and both callbacks return false.
 */
class PagerImageLoadListener implements c.c.a.h.d<String, Bitmap> {
    final PagerActivity.PagerImageAdapter adapter;
    final ProgressBar progressBar;

    PagerImageLoadListener(PagerActivity.PagerImageAdapter adapter, ProgressBar p) {
        this.adapter = adapter;
        this.progressBar = p;
    }

    @Override
    public boolean a(Bitmap resource, String model, c.c.a.h.b.j<Bitmap> target, boolean isFromMemoryCache,
                     boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, c.c.a.h.b.j<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
