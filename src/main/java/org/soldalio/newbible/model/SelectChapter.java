/*
 * Holds one pick-list book whose id, title and mode are fixed at construction; only the selection
 * flag can change afterwards.
 */
package org.soldalio.newbible.model;

/**
 * A book in a pick list (daily verse books), with its selection state. Built by ChapterCache.
 */
public class SelectChapter {

    private final Long id;
    private final String title;
    private final int mode;
    /**
     * Unset until setSelected is called, so a new entry starts unselected.
     */
    private boolean selected;

    public SelectChapter(Long id, String title, int mode) {
        this.id = id;
        this.title = title;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
