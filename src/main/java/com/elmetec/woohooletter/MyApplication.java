/*
 * Runs process-wide startup: opens the private LETTERS preferences into static fields, replaces
 * the StrictMode VM policy, and initialises OneSignal push notifications.
 */
package com.elmetec.woohooletter;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    /**
     * Static so other classes reach the same preferences and editor; both are set here, before any
     * activity's onCreate runs.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;

    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("LETTERS", MODE_PRIVATE);
        editor = preferences.edit();

        // Replace the VM policy with an empty one
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            OneSignal.Builder builder = OneSignal.startInit(this);
            // Notifications that arrive while the app is in front appear as normal notifications,
            // and the device is unsubscribed when the user disables notifications.
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception e) {
        }


    }

}
