/*
 * Answers whether exact alarms may be set now, and checks the system permission only on versions
 * that have it.
 */
package org.soldalio.newbible.util;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

/**
 * Exact alarms need the user's permission from Android 12 on; earlier versions always allow them.
 */
public abstract class AlarmUtils {

    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager counts as no permission.
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }
}
