package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's banner sizes (the network is not rebuilt).
 */
public final class AdSize {
    /**
     * Holds no dimensions, unlike the real size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
