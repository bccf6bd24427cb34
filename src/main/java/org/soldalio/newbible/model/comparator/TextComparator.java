/*
 * Sorts verses by three keys, each used only when the ones before it tie.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Text;

/**
 * Texts in reading order: book, chapter, then rank.
 */
public class TextComparator implements Comparator<Text> {

    @Override
    public int compare(Text t1, Text t2) {
        if (t1.getChapter_id() != t2.getChapter_id()) {
            return Long.compare(t1.getChapter_id(), t2.getChapter_id());
        }
        if (t1.getChapter_num() != t2.getChapter_num()) {
            return Integer.compare(t1.getChapter_num(), t2.getChapter_num());
        }
        // A missing rank counts as 0, so such a verse sorts before ranked verses of the same
        // chapter whose rank is positive.
        return Integer.compare(t1.getRank() == null ? 0 : t1.getRank(), t2.getRank() == null ? 0 : t2.getRank());
    }
}
