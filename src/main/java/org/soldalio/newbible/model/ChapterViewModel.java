/*
 * Pairs a fixed book Chapter with an entry count that setCount() can change later.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book row of the favourites list with its entry count.
 */
public class ChapterViewModel {

    private final Chapter chapter;
    private int count;

    public ChapterViewModel(Chapter chapter) {
        // The count starts at 0 until it is known.
        this(chapter, 0);
    }

    public ChapterViewModel(Chapter chapter, int count) {
        this.chapter = chapter;
        this.count = count;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
