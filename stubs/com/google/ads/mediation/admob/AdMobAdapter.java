/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had here:
 * the AdMob adapter class that keys a request's network extras.
 */
package com.google.ads.mediation.admob;

/**
 * Only a private constructor here, whereas the real AdMobAdapter can be constructed.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
