/*
 * Compares strings without regard to case.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

/**
 * Alphabetical order, ignoring case.
 */
public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        // A null counts as the empty string, so it sorts before any non-empty text and ties with
        // another null.
        return String.CASE_INSENSITIVE_ORDER.compare(s1 == null ? "" : s1, s2 == null ? "" : s2);
    }
}
