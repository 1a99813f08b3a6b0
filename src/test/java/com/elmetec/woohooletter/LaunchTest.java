/*
 * Boots the real application and its launcher activity, and checks that the splash shows first and
 * gives way to the start screen after four seconds of main-looper time. The tree printer walks
 * only shown views that carry app resource ids, producing a readable dump of each screen state.
 */
package com.elmetec.woohooletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: MyApplication, then the manifest's launcher activity. Prints what
 * the start screen shows, before and after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(MyApplication.preferences != null && MyApplication.editor != null);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.initialized.inFocusDisplaying);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent rather than being named here,
        // so a change of launcher activity is caught by the cast below.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StartActivity start = (StartActivity) activity;
        System.out.println("Start screen, splash time:");
        print(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, start.splashLayout.getVisibility());
        // All 32 page ids exist before the splash ends, so setup fills them.
        assertEquals(32, start.config.pageIds.size());

        // Four seconds of idling must cover the splash delay; a longer splash would stay visible
        // and fail the next assert.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        System.out.println("Start screen, after 4 s:");
        print(activity.getWindow().getDecorView());
        assertEquals(View.GONE, start.splashLayout.getVisibility());
        assertEquals("Start", start.startButton.getText().toString());
        assertEquals(start.config.typeface, start.startButton.getTypeface());
        // The button width uses the 720-based scale: with a design width of 1080 it would be 450.
        assertEquals(300 * start.config.designWidth / 720, start.startButton.getLayoutParams().width);
    }

    static void print(View view) {
        // Hidden subtrees are skipped whole, because isShown is false for every descendant of a
        // hidden view.
        if (!view.isShown()) {
            return;
        }
        // Ids above 0x7f000000 belong to the app's own package, so framework views stay out of the
        // dump.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
