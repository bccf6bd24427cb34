/*
 * Holds one chapter assignment within a plan day, linked to that day by plan_id and day rather
 * than by a PlanDay id.
 */
package org.soldalio.newbible.dao.model;

/**
 * One chapter to read on a plan day (table PLAN_CHAPTER_DAY): book chapter_order (1-based, as in
 * ChapterCache.getChapterByOrder), chapter chapter_num; viewed once opened.
 */
public class PlanChapterDay {

    private Long id;
    /**
     * Together with day, this matches the PlanDay that has the same plan_id and day, since the
     * class holds no reference to the PlanDay row.
     */
    private long plan_id;
    private int day;
    /**
     * Stores a book's position in order, not a Chapter id, so it must be resolved through the
     * order lookup before a book can be opened.
     */
    private int chapter_order;
    private int chapter_num;
    private boolean viewed;

    public PlanChapterDay() {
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

    public int getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(int chapter_order) {
        this.chapter_order = chapter_order;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
