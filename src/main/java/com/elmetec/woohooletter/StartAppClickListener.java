/*
 * Opens the store listing for the app in one row of StartActivity's list, reading that row's
 * "package" field from dataArray.
 */
package com.elmetec.woohooletter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class StartAppClickListener implements View.OnClickListener {
    final StartActivity.ItemAdapter adapter;
    final int position;

    StartAppClickListener(StartActivity.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Opens the store app first and falls back to the store web page.
    @Override
    public void onClick(View v) {
        try {
            // The app-scheme uri from getMarketUrl is tried first; if building the intent or
            // starting the activity throws, for example ActivityNotFoundException when no store
            // app handles the scheme, the same package is retried with the web url from
            // getStoreUrl. A failing JSON lookup also lands in the fallback, which then fails
            // again and is only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.activity.config.getMarketUrl() +
                    adapter.activity.dataArray.getJSONObject(position).getString("package")));
            adapter.activity.startActivity(intent);
        } catch (Exception ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.activity.config.getStoreUrl() +
                        adapter.activity.dataArray.getJSONObject(position).getString("package")));
                adapter.activity.startActivity(intent);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
