/*
 * Holds one record of a page read, which stores a page position and a book id but not a chapter
 * number.
 */
package org.soldalio.newbible.dao.model;

/**
 * A chapter page marked as read (table READ_CHAPTER): the page position, its book (Chapter id) and
 * when it was read. The statistics are counted from these rows.
 */
public class ReadChapter {

    private Long id;
    /**
     * A position among pages, which is not the same as the chapter number within the book.
     */
    private int page;
    private long chapter_id;
    /**
     * A primitive timestamp, so a record that was never set reads 0.
     */
    private long date;

    public ReadChapter() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
