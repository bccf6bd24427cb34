/*
 * Tests how MainActivity handles reminders and notification intents. ShadowAlarmManager's static
 * exact-alarm switch and a broadcast mimic the user granting exact alarms. The notification
 * permission is granted in the shadow and its result delivered by hand. Intents with a "mode"
 * extra stand in for tapped notifications.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.holybible.nivbible.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.PagesFragment;

/**
 * Reminders start once exact alarms and notifications are allowed; a notification opens its
 * screen above the reader.
 */
public class NotificationFlowTest extends ShellTestBase {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void forbidExactAlarms() throws Exception {
        // The exact-alarm switch is static in the shadow, so it is turned off again for the next
        // test.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
    }

    @Test
    public void remindersStartOnceExactAlarmsAndNotificationsAreAllowed() throws Exception {
        startMain();
        assertTrue(dialogTitles().contains(string(R.string.alarm_permission_rationale_title)));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With exact alarms not allowed, a start shows the rationale dialog and schedules no
        // alarm.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Sends the broadcast the system sends when the exact-alarm permission changes. The app
        // answers it by asking for the notification permission.
        context.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        frame(500);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // The grant is recorded first so that permission checks made during the callback already
        // see it. The callback then gets the result the system would send.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        frame(500);
        // An alarm is scheduled only once both permissions are in place.
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void notificationOpensItsScreenAboveTheReader() throws Exception {
        // itemId goes in as a long; the intent keeps the value's type.
        startMain(new Intent(context, MainActivity.class).putExtra("mode", "VERSE").putExtra("itemId", 1L));
        assertEquals(DailyVerseFragment.class, top().getClass());
        // Two entries: the reader at the bottom, with the daily verse screen above it.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        // newIntent delivers the notification to the running activity through onNewIntent instead
        // of creating a new activity.
        controller.newIntent(new Intent(context, MainActivity.class).putExtra("mode", "PLAN"));
        frame(2000);
        assertEquals(DailyReadingFragment.class, top().getClass());

        // Back from the plan returns to the reader, not to the daily verse screen it replaced.
        activity.onBackPressed();
        frame(1000);
        assertTrue(top() instanceof PagesFragment);
    }
}
