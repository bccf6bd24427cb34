/*
 * Holds a note row: its title, text and save time; id stays null until the row has a key.
 */
package org.soldalio.newbible.dao.model;

/**
 * A common note (table NOTE): title, text and the time it was last saved.
 */
public class Note {

    private Long id;
    private String title;
    private String text;
    /**
     * A primitive, so a Note that was never saved reads 0 rather than null.
     */
    private long date;

    public Note() {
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
