/*
 * Runs once PagerActivity's ShareDownloadTask is done: on success it opens a share chooser
 * carrying the app's store page link as text and the downloaded wallpaper file as a stream, and
 * otherwise shows a short error toast. The file uri is built from the activity's wallpaperPath
 * with a file scheme.
 */
package com.elmetec.woohooletter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class ShareRunnable implements Runnable {
    final PagerActivity.ShareDownloadTask shareTask;

    ShareRunnable(PagerActivity.ShareDownloadTask shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        if (shareTask.succeeded) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/text");
            share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" +
                    shareTask.activity.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + shareTask.activity.wallpaperPath));
            shareTask.activity.startActivity(Intent.createChooser(share, "Share Image by..."));
        } else {
            Toast.makeText(shareTask.activity, "There is some problem to Share this Image", Toast.LENGTH_SHORT).show();
        }
    }
}
