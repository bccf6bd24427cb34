/*
 * Schedules per-plan redraws on a main-thread Handler and keeps each pending task in a map keyed
 * by plan id, so one plan's redraw can be cancelled without touching the others.
 */
package org.soldalio.newbible.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the pending redraw of a plan card whose day was just checked as read: the redraw runs
 * after a short timer, once the database write has landed. Leaving the card (opening a chapter,
 * stopping the plan, leaving the screen) drops it.
 */
public class DailyReadingCheckedService {

    private static final long REFRESH_DELAY = 300;

    /**
     * Bound to the main looper, so every refresh runs on the UI thread, whichever thread called
     * check.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> checkedPlans = new HashMap<>();

    public static DailyReadingCheckedService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A second check of the same plan replaces the first one's pending redraw.
     */
    public void check(long planId, Runnable refresh) {
        remove(planId);
        Runnable task = () -> {
            // The task is forgotten before refresh runs, so a check made from inside refresh stays
            // pending.
            checkedPlans.remove(planId);
            refresh.run();
        };
        checkedPlans.put(planId, task);
        handler.postDelayed(task, REFRESH_DELAY);
    }

    public void remove(long planId) {
        Runnable task = checkedPlans.remove(planId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void stopTimer() {
        // A null token removes every callback and message on this handler, but the map keeps its
        // entries; clear empties both.
        handler.removeCallbacksAndMessages(null);
    }

    public void clear() {
        stopTimer();
        checkedPlans.clear();
    }

    private static class SingletonHelper {
        private static final DailyReadingCheckedService INSTANCE = new DailyReadingCheckedService();
    }
}
