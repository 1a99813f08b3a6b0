/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the start screen
 * open.
 */
package com.elmetec.woohooletter;

import android.content.DialogInterface;

class StartDialogDismissListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartDialogDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
