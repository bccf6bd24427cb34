/*
 * Ties each pace to a stored id and a day count. getById() turns a stored id back into a mode.
 * getNameString() builds the label from the day count.
 */
package org.soldalio.newbible.model;

import com.holybible.nivbible.R;

import org.soldalio.newbible.BaseApplication;

/**
 * Pace of a reading plan: the plan's chapters are spread over getDayCount() days. Plan.mode_id
 * stores getId(), 0 while the plan is not started.
 */
public enum PlanMode {
    YEAR(1, 365), HALF_YEAR(2, 180), QUARTER(3, 90);

    private final int id;
    private final int dayCount;

    PlanMode(int id, int dayCount) {
        this.id = id;
        this.dayCount = dayCount;
    }

    /**
     * Null for 0 or an unknown id.
     */
    public static PlanMode getById(int id) {
        // A linear scan: getById(2) returns HALF_YEAR, and getById(0) finds no match.
        for (PlanMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getNameString() {
        // The day count fills the string's placeholder, so QUARTER passes 90. It uses the
        // application context, so it works without an Activity.
        return BaseApplication.getContext().getString(R.string.plan_mode_name, dayCount);
    }
}
