/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the start screen
 * open.
 */
package com.elmetec.woohooletter;

import android.content.DialogInterface;

class StartDialogCloseListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartDialogCloseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
