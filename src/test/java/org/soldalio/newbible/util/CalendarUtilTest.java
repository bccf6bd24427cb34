package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The day arithmetic that reminders and plans rest on, in a zone with daylight-saving time.
 */
public class CalendarUtilTest {

    private static final long HOUR = 60 * 60 * 1000;
    private final CalendarUtil calendarUtil = CalendarUtil.getInstance();
    private TimeZone defaultZone;

    @Before
    public void setZone() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    private long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void nextFireTimeIsTodayWhileAheadElseTomorrow() {
        long nine = 9 * HOUR;
        assertEquals(time(2024, Calendar.MARCH, 5, 9, 0), calendarUtil.getNextTime(nine, time(2024, Calendar.MARCH, 5, 8, 59)));
        assertEquals(time(2024, Calendar.MARCH, 6, 9, 0), calendarUtil.getNextTime(nine, time(2024, Calendar.MARCH, 5, 9, 0)));
        assertEquals(time(2024, Calendar.MARCH, 6, 9, 30), calendarUtil.getNextTime(nine + HOUR / 2, time(2024, Calendar.MARCH, 5, 23, 0)));
        // The night the clocks go forward (31 March 2024) still fires at 9:00 local time.
        assertEquals(time(2024, Calendar.MARCH, 31, 9, 0), calendarUtil.getNextTime(nine, time(2024, Calendar.MARCH, 30, 10, 0)));
    }

    @Test
    public void planDayIsCountedInLocalDays() {
        long start = time(2024, Calendar.MARCH, 30, 0, 0);
        assertEquals(0, calendarUtil.getPlanDayIndex(start, time(2024, Calendar.MARCH, 30, 23, 59)));
        assertEquals(1, calendarUtil.getPlanDayIndex(start, time(2024, Calendar.MARCH, 31, 0, 30)));
        assertEquals(2, calendarUtil.getPlanDayIndex(start + 15 * HOUR, time(2024, Calendar.APRIL, 1, 8, 0)));
        assertEquals(-1, calendarUtil.getPlanDayIndex(start, time(2024, Calendar.MARCH, 29, 12, 0)));
    }
}
