package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's banner request (the network is not rebuilt).
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
