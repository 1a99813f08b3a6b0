package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's banner sizes (the network is not rebuilt).
 */
public final class d {
    public static final d g = new d();
}
