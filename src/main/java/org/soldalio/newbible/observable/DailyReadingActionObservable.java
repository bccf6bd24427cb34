/*
 * Fans each daily-reading action out to every subscribed listener. It implements the same listener
 * interface, so an adapter can be handed the one shared instance, and every screen that subscribed
 * receives the calls. Listeners stay held in the list until remove is called, so a screen must
 * remove itself when it goes away. Calls reach listeners in subscription order, on whatever thread
 * the caller used.
 */
package org.soldalio.newbible.observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter.DailyReadingActionListener;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

/**
 * Hands the actions of the plan cards and day pages on to the subscribed screen.
 */
public class DailyReadingActionObservable implements DailyReadingActionListener {

    private final List<DailyReadingActionListener> listeners = new ArrayList<>();

    public static DailyReadingActionObservable getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Subscribing the same listener twice is ignored, so it never receives an action twice.
     */
    public void subscribe(DailyReadingActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(DailyReadingActionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSelectCompleteAll(PlanDay model, int planPos, boolean completeAll, boolean complete) {
        // Iterating over a copy lets a listener subscribe or remove itself during the call without
        // a ConcurrentModificationException.
        for (DailyReadingActionListener listener : new ArrayList<>(listeners)) {
            listener.onSelectCompleteAll(model, planPos, completeAll, complete);
        }
    }

    @Override
    public void onSelectPlan(Plan model, int adapterPos, PlanMode planMode) {
        for (DailyReadingActionListener listener : new ArrayList<>(listeners)) {
            listener.onSelectPlan(model, adapterPos, planMode);
        }
    }

    @Override
    public void onShowPlanDescription(long planId) {
        for (DailyReadingActionListener listener : new ArrayList<>(listeners)) {
            listener.onShowPlanDescription(planId);
        }
    }

    @Override
    public void onStopPlan(long planId) {
        for (DailyReadingActionListener listener : new ArrayList<>(listeners)) {
            listener.onStopPlan(planId);
        }
    }

    @Override
    public void onViewChapter(PlanChapterDay model) {
        for (DailyReadingActionListener listener : new ArrayList<>(listeners)) {
            listener.onViewChapter(model);
        }
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class SingletonHelper {
        private static final DailyReadingActionObservable INSTANCE = new DailyReadingActionObservable();
    }
}
