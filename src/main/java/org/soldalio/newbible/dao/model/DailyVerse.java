/*
 * Holds a daily verse row with its text, its source books and its reminder settings. The chapters
 * set is kept non-null, so callers can iterate or add to it without a check.
 */
package org.soldalio.newbible.dao.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A daily verse (table DAILY_VERSE): a title, the verse drawn from the books in chapters (Chapter
 * ids, stored as "1,2,3"), its Text id verse_id, HTML text and reference chapter ("John 3:16"),
 * and its reminder. user_create is false for the verse the database ships with.
 */
public class DailyVerse {

    private Long id;
    private String title;
    private String text;
    private String chapter;
    /**
     * Boxed, so unlike the primitive fields it can hold null.
     */
    private Long verse_id;
    /**
     * Starts empty, and setChapters swaps a null argument for a new empty set. getChapters returns
     * this same set, so a caller's changes to it change the entity.
     */
    private Set<Long> chapters = new HashSet<>();
    private boolean notify;
    private long notify_time;
    private boolean user_create;

    public DailyVerse() {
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Long getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(Long verse_id) {
        this.verse_id = verse_id;
    }

    public Set<Long> getChapters() {
        return chapters;
    }

    public void setChapters(Set<Long> chapters) {
        this.chapters = chapters != null ? chapters : new HashSet<>();
    }

    public boolean isNotifyField() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * Reads the same field that setNotify_time writes, although the two names differ.
     */
    public long getNotifyTime() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }

    /**
     * Defaults to false on a new object; the caller must set it for verses the user creates.
     */
    public boolean isUserCreate() {
        return user_create;
    }

    public void setUser_create(boolean user_create) {
        this.user_create = user_create;
    }
}
