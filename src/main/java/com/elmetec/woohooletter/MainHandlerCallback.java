/*
 * Handler callback that shows MainActivity's adBar when a message with what 123 arrives; returning
 * false lets the Handler's own handleMessage run too.
 */
package com.elmetec.woohooletter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandlerCallback implements Handler.Callback {

    final MainActivity activity;

    MainHandlerCallback(MainActivity activity) {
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
