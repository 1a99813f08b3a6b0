package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad request, under the name the interstitial and native loaders use
 * (the network is not rebuilt).
 */
public class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
