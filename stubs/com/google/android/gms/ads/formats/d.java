package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.h;

import java.util.List;

/**
 * Stand-in for the ad network's app install ad (the network is not rebuilt): the assets that the
 * network would deliver.
 */
public abstract class d extends a_2 {

    // Body.
    public abstract CharSequence b();

    // Call to action.
    public abstract CharSequence c();

    // Headline.
    public abstract CharSequence d();

    // Icon.
    public abstract b_2 e();

    // Images.
    public abstract List<b_2> f();

    // Price.
    public abstract CharSequence g();

    // Star rating.
    public abstract Double h();

    // Store.
    public abstract CharSequence i();

    // Video controller.
    public abstract h j();

    // Told when an app install ad is delivered.
    public interface a_2 {
        void a(d ad);
    }
}
