package android.support.v4.content;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the support library's external cache directory lookup: hands on to ContextCompat.
 */
public class a_2 {

    public static File[] a(Context context) {
        return ContextCompat.getExternalCacheDirs(context);
    }
}
