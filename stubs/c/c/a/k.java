package c.c.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the image loader's entry point: hands on to Glide 3.7.0.
 */
public class k {

    public static o a(Activity activity) {
        return new o(Glide.with(activity));
    }

    public static o b(Context context) {
        return new o(Glide.with(context));
    }
}
