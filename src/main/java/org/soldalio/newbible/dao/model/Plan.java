/*
 * Holds a reading plan row and, in memory, its list of days. Whether a plan has started is derived
 * from mode_id through PlanMode.getById, not from start_date. The planDays list is never null, so
 * callers can iterate it as soon as the object is built.
 */
package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan (table PLAN). The rows ship with the database: title, description and the books
 * read, chapter_mode (0 all books, else the Chapter mode). Starting it sets mode_id (PlanMode id,
 * 0 = not started) and start_date; notify/notify_time are its reminder. planDays (not a column)
 * holds its PlanDay rows when loaded with them.
 */
public class Plan {

    private Long id;
    private String title;
    private String description;
    private int chapter_mode;
    /**
     * isStarted depends only on this field; a plan is stopped by setting it back to a value with
     * no PlanMode.
     */
    private int mode_id;
    private long start_date;
    private boolean notify;
    private long notify_time;

    /**
     * Transient and in memory only, it starts as an empty list; it stays empty unless the loader
     * fills it or setPlanDays is called.
     */
    private transient List<PlanDay> planDays = new ArrayList<>();

    public Plan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getChapter_mode() {
        return chapter_mode;
    }

    public void setChapter_mode(int chapter_mode) {
        this.chapter_mode = chapter_mode;
    }

    public int getMode_id() {
        return mode_id;
    }

    public void setMode_id(int mode_id) {
        this.mode_id = mode_id;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }

    public List<PlanDay> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        // A null argument is replaced by an empty list, so getPlanDays never returns null.
        this.planDays = planDays != null ? planDays : new ArrayList<>();
    }

    /**
     * Null while the plan is not started.
     */
    public PlanMode getPlanMode() {
        return PlanMode.getById(mode_id);
    }

    public boolean isStarted() {
        // True exactly when getById finds a mode for mode_id; start_date and the planDays list
        // play no part, so a start date left over from an earlier run does not count.
        return getPlanMode() != null;
    }
}
