/*
 * One instance serves logEvent, and static helpers cover ad failures and hides. Every call writes
 * an info line under the Analytics tag.
 */
package org.soldalio.newbible.analytics;

import android.util.Log;

/**
 * The app's own analytics: events and ad failures go to the local log only; nothing is sent
 * anywhere.
 */
public class AnalyticsModule {

    private static final String TAG = "Analytics";

    /**
     * Created eagerly with the class; logger() always returns this same object.
     */
    private static final AnalyticsModule INSTANCE = new AnalyticsModule();

    private AnalyticsModule() {
    }

    public static AnalyticsModule logger() {
        return INSTANCE;
    }

    public void logEvent(AnalyticsEvent event) {
        Log.i(TAG, event.name());
    }

    public static void logAdFailedToLoad(String message) {
        Log.i(TAG, "ad failed to load: " + message);
    }

    public static void logNAdFailedToLoad(String message) {
        Log.i(TAG, "native ad failed to load: " + message);
    }

    /**
     * The reason is logged as a raw number.
     */
    public static void logNHideAd(int reason) {
        Log.i(TAG, "native ad hidden, reason " + reason);
    }
}
