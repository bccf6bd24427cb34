/*
 * Groups plan days under a month row for the expandable list. The library asks each month for its
 * days through getChildList(). name and time describe the month row itself.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * One month of a plan's calendar: a parent row whose children are the plan days falling in it.
 */
public class DailyPlanMonth implements Parent<PlanDay> {

    private String name;
    /**
     * A time in milliseconds for this month, as set by the caller.
     */
    private long time;
    private List<PlanDay> planDays;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    /**
     * The very list given to setPlanDays, so days added to it show under the month.
     */
    @Override
    public List<PlanDay> getChildList() {
        // This is null until setPlanDays() is called.
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every month starts collapsed; the user opens it to see its days.
        return false;
    }
}
