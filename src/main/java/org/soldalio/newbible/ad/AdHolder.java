/*
 * Lifecycle of one banner ad.
 */
package org.soldalio.newbible.ad;

import android.content.Context;

/**
 * A banner ad: built once, loaded with a listener that receives its view, then paused, resumed,
 * hidden, shown and destroyed along with the screen.
 */
public interface AdHolder {

    void createAd(Context context);

    void destroyAd();

    void hideAdView();

    void initAD(AdHolderListener listener);

    void pauseAd();

    /**
     * Called after the personalisation setting changes, so that later loads use it.
     */
    void rebuildRequest();

    void resumeAd();

    void showAdView();
}
