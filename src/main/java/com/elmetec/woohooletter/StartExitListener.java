/*
 * Dialog button handler that dismisses the dialog and then finishes StartActivity, closing the
 * start screen.
 */
package com.elmetec.woohooletter;

import android.content.DialogInterface;

class StartExitListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartExitListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
