/*
 * Callback from AdHolder to the screen that hosts the banner.
 */
package org.soldalio.newbible.ad;

import com.google.android.gms.ads.AdView;

/**
 * Receives a banner's view to place on screen and the result of its load.
 */
public interface AdHolderListener {

    void addView(AdView adView);

    void onAdFailedToLoad();

    void onAdLoaded();
}
