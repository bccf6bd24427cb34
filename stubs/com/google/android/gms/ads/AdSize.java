/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had here:
 * the banner sizes the app asks for, in dp; a width of -1 fills the screen's width.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
