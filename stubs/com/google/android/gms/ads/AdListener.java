/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had here:
 * the callbacks of an ad load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
