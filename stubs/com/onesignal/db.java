package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service's entry point (the service is not rebuilt): its init builder keeps
 * what it is given, and init keeps the builder.
 */
public class db {
    public static b_2 initialized;

    public enum n {
        Notification
    }

    // Starts the init builder.
    public static b_2 f(Context context) {
        return new b_2(context);
    }

    public static class b_2 {
        public final Context context;
        public n inFocusDisplaying;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        b_2(Context context) {
            this.context = context;
        }

        public b_2 a(n displayOption) {
            inFocusDisplaying = displayOption;
            return this;
        }

        public b_2 a(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        // Init.
        public void a() {
            initialized = this;
        }
    }
}
