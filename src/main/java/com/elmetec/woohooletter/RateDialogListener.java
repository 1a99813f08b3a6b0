/*
 * Handles a dialog button by dismissing the dialog and then passing the start activity's own rate
 * button to that activity's click handler, so the dialog runs the same store-opening code as the
 * button.
 */
package com.elmetec.woohooletter;

import android.content.DialogInterface;

/**
 * Closes the dialog, then rates the app as the start screen's rate button does: the store app, or
 * the store's web page when no app handles the store link.
 */
class RateDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    RateDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onClick(activity.rateButton);
    }
}
