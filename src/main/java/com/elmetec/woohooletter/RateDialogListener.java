package com.elmetec.woohooletter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Closes the dialog, then opens this app in the store app, or the store's web page when no app
 * handles the store link.
 */
class RateDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    RateDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.config.getMarketUrl() + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.config.getStoreUrl() + activity.getPackageName())));
        }
    }
}
