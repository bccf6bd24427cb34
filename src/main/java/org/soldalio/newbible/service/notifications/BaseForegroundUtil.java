/*
 * Posts and cancels app notifications through the system NotificationManager. showNotification
 * first makes sure the given channel exists via createChannel, which only acts on API 26 and
 * later. It then builds an auto-cancelling notification with the launcher icon, title, message and
 * optional expanded text, and posts it under notificationId. cancelNotifications removes a
 * notification by that same id on a new background thread. Every method is static and no state is
 * shared, and exceptions thrown by the manager in notify or cancel are caught and ignored.
 */
package org.soldalio.newbible.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.holybible.nivbible.R;

public abstract class BaseForegroundUtil {

    /**
     * Cancellation runs on a freshly started thread, so this returns before the notification is
     * removed; a null manager or any other exception inside run is caught and dropped.
     */
    public static void cancelNotifications(Context context, int notifId) {
        new Thread() {
            public void run() {
                try {
                    NotificationManager nm = (NotificationManager)
                      context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(notifId);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Below API 26 there are no channels and this does nothing. Re-creating an existing ID does
     * not reset sound or vibration the user has changed; the system only updates name and
     * description.
     */
    public static void createChannel(
      NotificationManager notificationManager,
      String NOTIFICATION_CHANNEL_ID,
      String NOTIFICATION_CHANNEL
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
              NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL,
              NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channel description");
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .build();
            notificationChannel.setSound(
              RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
              audioAttributes);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long[]{0});

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Delegates with bigText false, so long messages appear only in the collapsed one-line form.
     */
    public static void showNotification(Context context,
                                 String NOTIFICATION_CHANNEL_ID, String NOTIFICATION_CHANNEL,
                                 String title, String message,
                                 int notificationId, PendingIntent contentIntent) {
         showNotification(context, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL, title, message, notificationId, contentIntent, false);
    }

    public static void showNotification(Context context,
                                 String NOTIFICATION_CHANNEL_ID, String NOTIFICATION_CHANNEL,
                                 String title, String message,
                                 int notificationId, PendingIntent contentIntent, boolean bigText) {
        Bitmap largeIcon = BitmapFactory.decodeResource(
          context.getResources(), R.mipmap.ic_launcher);
        // This blank Notification only carries the DEFAULT_VIBRATE flag into setDefaults; on API
        // 26 and later the channel's settings, not these builder defaults or the sound set below,
        // decide sound and vibration.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notificationManager = (NotificationManager)
          context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and later the channel must exist before notify, so it is ensured on every
        // call.
        createChannel(notificationManager, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL);

        // The launcher bitmap is scaled to 128x128 pixels without filtering for the large icon,
        // and auto-cancel dismisses the notification when tapped.
        NotificationCompat.Builder builder =
          new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
          .setDefaults(notification.defaults)
            .setContentTitle(title)
            .setContentIntent(contentIntent)
            .setContentText(message)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(Bitmap
              .createScaledBitmap(largeIcon, 128, 128, false))
            .setAutoCancel(true)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // BigTextStyle lets the expanded view show the whole message instead of one truncated
        // line.
        if (bigText) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                              .bigText(message));
        }

        if (notificationManager == null) {
            return;
        }

        try {
            // Posting with an id already on screen replaces that notification rather than adding
            // another.
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
        }
    }
}
