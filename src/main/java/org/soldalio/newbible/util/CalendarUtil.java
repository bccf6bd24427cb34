/*
 * All day arithmetic here runs in local time through java.util.Calendar. getStartOfDay is the base
 * the other calculations build on, and times of day are milliseconds after midnight. The instance
 * holds no state, so the singleton is only a shared entry point.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import com.holybible.nivbible.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month and weekday names, and the day arithmetic of plans and reminders, in local time.
 */
public class CalendarUtil {

    /**
     * A nominal day. Real local days last 23 or 25 hours across daylight-saving changes, which is
     * why getPlanDayIndex rounds.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * month is Calendar.MONTH (0 = January).
     */
    public String getMonthName(Context context, int month) {
        // The resource array is indexed directly, so it needs twelve names starting with January.
        return context.getResources().getStringArray(R.array.month_names)[month];
    }

    /**
     * dayOfWeek is Calendar.DAY_OF_WEEK (1 = Sunday).
     */
    public String getDayOfWeek(Context context, int dayOfWeek) {
        // Shifted by one because DAY_OF_WEEK starts at 1.
        return context.getResources().getStringArray(R.array.day_of_week_names)[dayOfWeek - 1];
    }

    public long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The zero-based plan day that the date falls on: the start date is day index 0. Counted
     * between local midnights, rounded, so a daylight-saving shift does not move it.
     */
    public int getPlanDayIndex(long startDate, long date) {
        // Example: a start at 23:00 and a date at 01:00 the next day give midnights one DAY apart,
        // so index 1. Across a spring-forward night the gap is 23 hours, or 0.958 days, which
        // rounds to 1.
        return Math.round((getStartOfDay(date) - getStartOfDay(startDate)) / (float) DAY);
    }

    /**
     * The next moment, after now, at the time of day given in ms after midnight: today if that
     * time is still ahead, else tomorrow.
     */
    public long getNextTime(long timeOfDay, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartOfDay(now));
        // Whole hours of the time of day; seconds and milliseconds stay 0 from getStartOfDay.
        calendar.set(Calendar.HOUR_OF_DAY, (int) (timeOfDay / (60 * 60 * 1000)));
        // Minutes past the hour: 27,000,000 ms gives hour 7 and minute 30.
        calendar.set(Calendar.MINUTE, (int) (timeOfDay / (60 * 1000) % 60));
        // Because the test is <=, a time equal to now moves to tomorrow, so the result is always
        // strictly after now.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * A time of day in ms after midnight as "HH:mm".
     */
    public String formatTime(long timeOfDay) {
        // Example: 27,000,000 ms prints "07:30". Locale.US keeps ASCII digits whatever the device
        // locale is.
        return String.format(Locale.US, "%02d:%02d", timeOfDay / (60 * 60 * 1000), timeOfDay / (60 * 1000) % 60);
    }

    private static class SingletonHelper {
        private static final CalendarUtil INSTANCE = new CalendarUtil();
    }
}
