/*
 * Dispatches every reminder alarm broadcast: intents without a mode go to the not-used reminder,
 * and the others go to NotificationDataService.onAlarm.
 */
package org.soldalio.newbible.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;

/**
 * Receives the reminder alarms: a daily verse's or a plan's (extras "mode" and "itemId"), or
 * the not-used reminder's (no mode).
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String mode = intent.getStringExtra("mode");
        if (mode == null) {
            // Only NonUsageNotificationWorker's alarm leaves out the mode extra.
            NonUsageNotificationWorker.showNotification(context);
            return;
        }
        // valueOf throws for a name that matches no constant, and a missing itemId reads as 0.
        NotificationDataService.getInstance().onAlarm(context, NotificationMode.valueOf(mode), intent.getLongExtra("itemId", 0));
    }
}
