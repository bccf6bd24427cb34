/*
 * Keeps reading aloud in the foreground. Each start command posts or replaces one ongoing
 * notification under a fixed id, and destroying the service pauses SoundHelper. The notification
 * text is built from SoundHelper's current page, looked up in ChapterCache. Starting the service
 * again after the page has changed therefore refreshes the chapter shown.
 */
package org.soldalio.newbible.sound;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Foreground service that runs while SoundHelper reads aloud, with a silent notification naming
 * the chapter being read; a tap on it opens the app. Stopping the service stops the reading.
 */
public class SoundService extends Service {

    /**
     * A fixed id, so every startForeground call replaces the single notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 5005;
    /**
     * The builder posts to this channel id. From Android 8 on, a channel with this id has to exist
     * before the notification can appear.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "new_bible_sound_notification_channel_5";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started in the foreground must call startForeground soon after, so this runs
        // on every start command.
        startForeground(NOTIFICATION_ID, createNotification());
        // The system does not restart the service after killing its process, so playback has to
        // start it again.
        return START_NOT_STICKY;
    }

    private Notification createNotification() {
        // The channel is created before the builder below refers to it.
        ForegroundUtil.createChannel((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        int page = SoundHelper.getInstance().getCurrentPage();
        // A negative page means nothing is being read, so the chapter stays null and the
        // notification has no text line.
        Chapter chapter = page < 0 ? null : ChapterCache.getInstance().getByPagePosition(page);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Android 12 and later require FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT refreshes an earlier
        // PendingIntent with request code 0 instead of keeping its old data.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(chapter == null ? null : chapter.getTitle() + " " + chapter.getNum())
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // The reading is paused before stopForeground, so playback does not go on after its
        // notification is removed.
        SoundHelper.getInstance().pause();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started and stopped.
        return null;
    }
}
