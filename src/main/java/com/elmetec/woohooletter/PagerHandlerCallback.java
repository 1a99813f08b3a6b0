/*
 * Handler callback that shows PagerActivity's adBar when a message with what 123 arrives;
 * returning false lets the Handler's own handleMessage run too.
 */
package com.elmetec.woohooletter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PagerHandlerCallback implements Handler.Callback {
    final PagerActivity activity;

    PagerHandlerCallback(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 123) {
            activity.adBar.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
