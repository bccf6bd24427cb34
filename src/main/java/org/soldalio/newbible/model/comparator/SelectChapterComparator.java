/*
 * Sorts pick-list books by ascending id.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.SelectChapter;

/**
 * Books in canonical order (their ids follow it).
 */
public class SelectChapterComparator implements Comparator<SelectChapter> {

    @Override
    public int compare(SelectChapter o1, SelectChapter o2) {
        // Long.compare on the ids, so ids 40 and 3 sort as 3, 40.
        return Long.compare(o1.getId(), o2.getId());
    }
}
