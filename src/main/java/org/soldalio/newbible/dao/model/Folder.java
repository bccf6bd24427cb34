/*
 * Holds a favourites folder row, which has both a local row id and a separate server id.
 */
package org.soldalio.newbible.dao.model;

/**
 * A favourites folder (table FOLDER). Marks point to it by server_id (its creation time, 0 for the
 * in-memory default folder); fix pins it to the top of the list.
 */
public class Folder {

    private Long id;
    /**
     * Marks store this value as their folder id, not id, so two different folders must never share
     * a server_id.
     */
    private long server_id;
    private String title;
    /**
     * Defaults to false, which leaves a new folder unpinned.
     */
    private boolean fix;
    private long date_create;

    public Folder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getFix() {
        return fix;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
    }

    public long getDate_create() {
        return date_create;
    }

    public void setDate_create(long date_create) {
        this.date_create = date_create;
    }
}
