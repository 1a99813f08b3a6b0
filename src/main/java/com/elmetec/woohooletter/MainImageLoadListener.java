package com.elmetec.woohooletter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hides a grid cell's spinner once its bitmap is ready. On failure the spinner stays visible, and
 * both callbacks return false.
 */
class MainImageLoadListener implements c.c.a.h.d<String, Bitmap> {
    final MainActivity.ImageAdapter adapter;
    final MainActivity.ImageAdapter.ViewHolder holder;

    MainImageLoadListener(MainActivity.ImageAdapter adapter, MainActivity.ImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean a(Bitmap resource, String model, c.c.a.h.b.j<Bitmap> target, boolean isFromMemoryCache,
                     boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, c.c.a.h.b.j<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
