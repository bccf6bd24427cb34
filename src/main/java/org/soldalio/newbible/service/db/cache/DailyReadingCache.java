/*
 * Holds in a static map, locked on the class, which day of each plan was shown last.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The day (zero-based index) each started plan's day pager shows, kept while the app runs so the
 * pager comes back to the day last read. Menu navigation clears it.
 */
public abstract class DailyReadingCache {

    /**
     * Keyed by plan id; cleared only by clear().
     */
    private static final Map<Long, Integer> DAYS = new HashMap<>();

    public static synchronized void put(long planId, int day) {
        DAYS.put(planId, day);
    }

    /**
     * -1 when nothing is kept for the plan.
     */
    public static synchronized int get(long planId) {
        Integer day = DAYS.get(planId);
        return day == null ? -1 : day;
    }

    public static synchronized void clear() {
        DAYS.clear();
    }
}
