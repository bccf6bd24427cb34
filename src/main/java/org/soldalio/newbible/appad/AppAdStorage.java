/*
 * The promoted app is chosen by the stored start count modulo the list size, and incStartCount
 * moves to the next one. GetAppAdTask fills the list. The list lives only in memory, while the
 * count lives in the app_ad preferences.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.newbible.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the own apps that the ad server lists and counts the app's starts. Each start in turn
 * picks the next app of the list to promote.
 */
public class AppAdStorage {

    private static final String START_COUNT = "start_count";
    /**
     * volatile, so a list set on one thread is seen by readers on others; this class replaces it
     * whole and never changes it in place.
     */
    private volatile List<String> appAds = new ArrayList<>();

    private AppAdStorage() {
    }

    public static AppAdStorage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("app_ad", Context.MODE_PRIVATE);
    }

    /**
     * The package name of the app to promote at this start, or null while the list is empty.
     */
    public String getAppAdModel() {
        // Read once into a local so that size and get work on the same list even if setAppAds
        // swaps it meanwhile.
        List<String> ads = appAds;
        if (ads.isEmpty()) {
            return null;
        }
        // For example, count 7 with 3 apps picks index 1; a count that was never stored reads as
        // 0.
        return ads.get(getPreferences().getInt(START_COUNT, 0) % ads.size());
    }

    public void incStartCount() {
        SharedPreferences preferences = getPreferences();
        // apply() writes to disk later, but the in-memory value changes at once, so the next
        // getAppAdModel sees the new count.
        preferences.edit().putInt(START_COUNT, preferences.getInt(START_COUNT, 0) + 1).apply();
    }

    void setAppAds(List<String> appAds) {
        this.appAds = appAds;
    }

    /**
     * The instance is created when getInstance first touches this class; class initialization
     * makes that happen only once.
     */
    private static class SingletonHelper {
        private static final AppAdStorage INSTANCE = new AppAdStorage();
    }
}
