/*
 * Carries one book's statistics row. The id, title, mode and total chapter count are fixed, while
 * setReadCount updates the read count in place, so a row can follow new reads without being
 * rebuilt.
 */
package org.soldalio.newbible.model;

/**
 * One book row of the statistics: how many of its chapters are read.
 */
public class StatisticsChapterModel {

    private final long id;
    private final String title;
    private final int mode;
    private final int allCount;
    private int readCount;

    public StatisticsChapterModel(long id, String title, int mode, int allCount, int readCount) {
        this.id = id;
        this.title = title;
        this.mode = mode;
        this.allCount = allCount;
        this.readCount = readCount;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
