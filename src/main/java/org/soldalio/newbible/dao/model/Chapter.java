/*
 * Holds one book row: its id, title and Testament mode, plus a num value that only lives in
 * memory.
 */
package org.soldalio.newbible.dao.model;

/**
 * A book of the Bible (table CHAPTER), in canonical order by id. mode is 1 for the Old and 2 for
 * the New Testament (3 Apocrypha). num is not a column: on the page objects of ChapterCache it is
 * the chapter number of the page.
 */
public class Chapter {

    private Long id;
    private String title;
    private int mode;
    /**
     * Marked transient, so Java serialization leaves it out; a new Chapter has num 0 until setNum
     * is called.
     */
    private transient int num;

    public Chapter() {
    }

    /**
     * Leaves num at 0; a caller that needs a page number must set it afterwards.
     */
    public Chapter(Long id, String title, int mode) {
        this.id = id;
        this.title = title;
        this.mode = mode;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
