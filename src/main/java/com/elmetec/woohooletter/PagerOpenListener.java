/*
 * Click listener for one grid item that starts PagerActivity with the item's adapter position in
 * the "INDEX" extra; the intent is built from the application context and launched from the
 * adapter's activity.
 */
package com.elmetec.woohooletter;

import android.content.Intent;
import android.view.View;

class PagerOpenListener implements View.OnClickListener {
    final MainActivity.ImageAdapter adapter;
    final int position;

    PagerOpenListener(MainActivity.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent pagerIntent = new Intent(adapter.activity.getApplicationContext(), PagerActivity.class);
        pagerIntent.putExtra("INDEX", position);
        adapter.activity.startActivity(pagerIntent);
    }
}
