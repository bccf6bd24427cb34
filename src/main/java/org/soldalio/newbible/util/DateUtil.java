/*
 * Formats stored millisecond timestamps with android.text.format.DateFormat, which follows the
 * device's locale and its 12- or 24-hour setting.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Dates shown to the user, in the device's date and time formats.
 */
public class DateUtil {

    private DateUtil() {
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Date of a bookmark, note or highlight, e.g. "3/14/2024".
     */
    public CharSequence getActionTypeTime(long millis, Context context) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }

    /**
     * Date and time of the last synchronisation, e.g. "3/14/2024 9:05 PM".
     */
    public String getSyncTime(long millis, Context context) {
        Date date = new Date(millis);
        // Date and time come from the same Date instance, formatted separately and joined by one
        // space.
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    private static class SingletonHelper {
        private static final DateUtil INSTANCE = new DateUtil();
    }
}
