package com.elmetec.woohooletter;

import android.graphics.Bitmap;

/**
 * Both callbacks return false and do nothing else; the adapter reference is kept but never read.
 */
class StartImageLoadListener implements c.c.a.h.d<String, Bitmap> {
    final StartActivity.ItemAdapter adapter;

    StartImageLoadListener(StartActivity.ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean a(Bitmap resource, String model, c.c.a.h.b.j<Bitmap> target, boolean isFromMemoryCache,
                     boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception e, String model, c.c.a.h.b.j<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
