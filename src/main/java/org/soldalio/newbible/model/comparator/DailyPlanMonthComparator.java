/*
 * Sorts plan months in ascending order of the time each one reports.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * Months of a plan in calendar order.
 */
public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {

    @Override
    public int compare(DailyPlanMonth o1, DailyPlanMonth o2) {
        // Long.compare avoids the overflow that subtracting two times could give.
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
