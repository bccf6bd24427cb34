/*
 * Sorts chart entries in ascending order of their y value.
 */
package org.soldalio.newbible.model.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders chart points by value.
 */
public class ChartEntryComparator implements Comparator<Entry> {

    @Override
    public int compare(Entry o1, Entry o2) {
        // Float.compare puts NaN after every number.
        return Float.compare(o1.getY(), o2.getY());
    }
}
