/*
 * Registers one fixed low-importance, silent notification channel on API 26 and later and does
 * nothing on older versions. Its ID and name are fixed inside the method, so notifications posted
 * to that ID rely on this having been called first.
 */
package org.soldalio.newbible.sound;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

public abstract class ForegroundUtil {

    static void createChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "new_bible_sound_notification_channel_5";
            String NOTIFICATION_CHANNEL = "NewBibleSound Notifications 5";
            NotificationChannel notificationChannel = new NotificationChannel(
              NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL,
              NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setDescription("Channel description");

            // A null sound keeps the channel silent regardless of importance.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
