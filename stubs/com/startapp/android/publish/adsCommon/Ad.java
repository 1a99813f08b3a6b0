package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad network's ad (the network is not rebuilt).
 */
public class Ad {
}
