/*
 * Holds one day row of a plan and, in memory, the chapters read on that day; the list is kept
 * non-null by its setter.
 */
package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One day (1-based) of a started plan (table PLAN_DAY); readed marks the whole day done.
 * planChapterDays (not a column) holds the day's chapters when loaded with them.
 */
public class PlanDay {

    private Long id;
    /**
     * With day, this is the pair that PlanChapterDay rows match on to belong to this day.
     */
    private long plan_id;
    private int day;
    private boolean readed;

    private transient List<PlanChapterDay> planChapterDays = new ArrayList<>();

    public PlanDay() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * The same flag as isReaded().
     */
    public boolean isCompleteDay() {
        // Setting readed changes this result as well, because both methods read the one field.
        return readed;
    }

    public List<PlanChapterDay> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDay> planChapterDays) {
        // A null argument becomes an empty list, so getPlanChapterDays never returns null.
        this.planChapterDays = planChapterDays != null ? planChapterDays : new ArrayList<>();
    }
}
