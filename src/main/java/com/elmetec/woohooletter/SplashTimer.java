/*
 * Countdown that does nothing on each tick and, once the full time has passed, sets the shared
 * AdHelper's adAllowed flag to true.
 */
package com.elmetec.woohooletter;

import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer {
    final AdHelper config;

    SplashTimer(AdHelper adHelper, long millis, long countDownInterval) {
        super(millis, countDownInterval);
        config = adHelper;
    }

    @Override
    public void onFinish() {
        config.adAllowed = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
