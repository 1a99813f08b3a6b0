/*
 * Keeps PagerActivity's index in step with the selected ViewPager page and hides the wallpaper and
 * second action button on the ad page. Only selection is handled; both scroll callbacks do
 * nothing.
 */
package com.elmetec.woohooletter;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerActivity activity;

    PagerPageChangeListener(PagerActivity activity) {
        this.activity = activity;
    }

    // Called when a page becomes selected; the ad page hides the action buttons.
    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        // position indexes config.pageIds, so the list has to follow the pager's page order; with
        // adPageId 111, a page whose id is 111 hides both buttons and any other shows them.
        if (activity.config.pageIds.get(position) == activity.config.adPageId) {
            activity.setWallpaperButton.setVisibility(View.GONE);
            activity.setWhatsAppButton.setVisibility(View.GONE);
        } else {
            activity.setWallpaperButton.setVisibility(View.VISIBLE);
            activity.setWhatsAppButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
