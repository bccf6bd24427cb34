/*
 * Schedules and shows the not-used reminder. runAlarm sets one alarm to NotificationReceiver with
 * no extras, and the receiver, finding no mode, calls showNotification.
 */
package org.soldalio.newbible.service.notifications.work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.holybible.nivbible.R;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.service.notifications.BaseForegroundUtil;
import org.soldalio.newbible.service.notifications.NotificationReceiver;
import org.soldalio.newbible.util.CalendarUtil;

/**
 * The not-used reminder: each start of the app pushes it NON_USAGE_DELAY ahead, so it only shows
 * after that long without a start. Tapping it starts the app through LaunchActivity with
 * "nonUsage" = true.
 */
public abstract class NonUsageNotificationWorker {

    /**
     * Added to the current time in milliseconds when the alarm is set.
     */
    static final long NON_USAGE_DELAY = 3 * CalendarUtil.DAY;
    /**
     * Serves as the request code of both PendingIntents and as the notification id. Because 1 lies
     * below NotificationMode's ranges, it never clashes with a verse or plan reminder.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "new_bible_non_usage_notification_channel";

    /**
     * Replaces the pending reminder (same request code) with one NON_USAGE_DELAY from now.
     */
    public static void runAlarm(Context context) {
        // No extras: the missing mode is what tells NotificationReceiver this is the not-used
        // reminder.
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + NON_USAGE_DELAY, alarmIntent);
    }

    public static void showNotification(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class)
                .putExtra("nonUsage", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        BaseForegroundUtil.showNotification(context, CHANNEL_ID, context.getString(R.string.non_usage_notification_channel),
                context.getString(R.string.non_usage_notification_title), context.getString(R.string.non_usage_notification_text),
                NOTIFICATION_ID, contentIntent);
    }
}
