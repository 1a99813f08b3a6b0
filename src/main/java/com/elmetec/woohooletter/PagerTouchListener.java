/*
 * Touch listener that calls PagerActivity.onPageViewed each time a finger lifts; returning false
 * leaves the event unconsumed, so the view still handles it.
 */
package com.elmetec.woohooletter;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

    final PagerActivity activity;

    PagerTouchListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onPageViewed();
        }
        return false;
    }
}
