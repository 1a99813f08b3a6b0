/*
 * Countdown that hides StartActivity's splash layout when it finishes; ticks do nothing, so only
 * the total duration given to the constructor matters.
 */
package com.elmetec.woohooletter;

import android.os.CountDownTimer;
import android.view.View;

class StartCountDownTimer extends CountDownTimer {
    final StartActivity activity;

    StartCountDownTimer(StartActivity activity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.splashLayout.setVisibility(View.GONE);
    }

}
