package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service's entry point (the service is not rebuilt): its init builder keeps
 * what it is given, and init keeps the builder.
 */
public class OneSignal {
    public static Builder initialized;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public OSInFocusDisplayOption inFocusDisplaying;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            inFocusDisplaying = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        /**
         * Only keeps this builder in initialized, while the real init starts the push service and
         * registers the device.
         */
        public void init() {
            initialized = this;
        }
    }
}
