/*
 * Builds the tap intent for daily-verse and plan reminders and shows them through
 * BaseForegroundUtil, on one channel per mode. The mode's notification id serves for both the
 * PendingIntent and the notification. It can also take down every shown reminder of a mode.
 */
package org.soldalio.newbible.service.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.holybible.nivbible.R;

import org.soldalio.newbible.activity.MainActivity;

/**
 * Shows the daily-verse and reading-plan reminders. Tapping one opens MainActivity with the
 * extras "mode" and "itemId", which take it to the verse or the plan.
 */
public abstract class NotificationsReadingForegroundUtil extends BaseForegroundUtil {

    private static final String VERSE_CHANNEL_ID = "new_bible_verse_notification_channel";
    private static final String PLAN_CHANNEL_ID = "new_bible_plan_notification_channel";

    public static void showNotification(Context context, NotificationMode mode, long itemId, String title, String message) {
        // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward and hands it the intent
        // instead of stacking a new one.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("mode", mode.name())
                .putExtra("itemId", itemId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // One id per item, so a new reminder for the same item replaces the shown one, and each
        // item's tap intent keeps its own extras.
        int notificationId = mode.getNotificationId(itemId);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean verse = mode == NotificationMode.VERSE;
        showNotification(context, verse ? VERSE_CHANNEL_ID : PLAN_CHANNEL_ID,
                context.getString(verse ? R.string.daily_verses : R.string.daily_reading_title),
                title, message, notificationId, contentIntent, true);
    }

    /**
     * Takes down every shown reminder of the mode (the list shows them all anyway).
     */
    public static void cancelNotificationsBackground(Context context, NotificationMode mode) {
        // getActiveNotifications needs API 23 (M), so older devices skip the cancel.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            // Ids outside the two mode ranges map to null and are left alone.
            if (NotificationMode.fromNotificationId(notification.getId()) == mode) {
                cancelNotifications(context, notification.getId());
            }
        }
    }
}
