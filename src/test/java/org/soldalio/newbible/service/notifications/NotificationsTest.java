/*
 * Each test switches a reminder on through the DAO services, passes it to NotificationDataService,
 * and reads back the alarm that was set through Robolectric's ShadowAlarmManager. fire plays the
 * system's part: it passes the alarm's saved intent straight to NotificationReceiver, then reads
 * the posted notification from the shadow NotificationManager. The tests then check the
 * notification's texts and the intent it opens.
 */
package org.soldalio.newbible.service.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.util.CalendarUtil;

/**
 * The reminders: an exact daily alarm per reminder that is on, which fires into a notification
 * that opens the app at its item, and the not-used reminder pushed back at each start.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * 9:00 expressed as milliseconds from midnight, the time-of-day form used by notify_time and
     * getNextTime.
     */
    private static final long NINE = 9 * 60 * 60 * 1000L;

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Fires the alarm as the system would, and returns the notification it posted.
     */
    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        new NotificationReceiver().onReceive(context, intent);
        // Takes the first posted notification, so a test must fire only one alarm before reading
        // it.
        return shadowOf(notificationManager).getAllNotifications().get(0);
    }

    @Test
    public void verseReminderFiresAtItsTimeAndOpensTheVerse() {
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        DailyVerse verse = service.readAll().get(0);
        verse.setNotify(true);
        verse.setNotify_time(NINE);
        service.save(verse);
        // Computed before the call, so the expected trigger is the next 9:00 after now, whether
        // today or tomorrow as getNextTime chooses.
        long expected = CalendarUtil.getInstance().getNextTime(NINE, System.currentTimeMillis());

        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);

        // getNextScheduledAlarm removes the alarm from the shadow's list, so the count checked at
        // the end is the alarm set again by firing.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expected, alarm.triggerAtTime);
        // RTC_WAKEUP means a wall-clock trigger that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Notification notification = fire(alarm);
        assertEquals(verse.getTitle(), shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith(verse.getChapter()));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The mode and itemId extras tell MainActivity which item to open; for a verse these are
        // VERSE and the verse's id.
        assertEquals("VERSE", open.getStringExtra("mode"));
        assertEquals(verse.getId().longValue(), open.getLongExtra("itemId", 0));
        // Set again for the next day.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void switchingOffOrRemovingCancelsTheAlarm() {
        DailyVerse verse = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll().get(0);
        verse.setNotify(true);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        // Updating again with notify off must cancel the alarm just set, leaving none behind.
        verse.setNotify(false);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        assertEquals(0, alarms.getScheduledAlarms().size());

        PlanDBService planService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = planService.startPlanObservable(1, planService.readPlans().get(0), PlanMode.YEAR).blockingGet();
        planService.updateNotifyTime(plan, true, NINE);
        NotificationDataService.getInstance().addOrUpdatePlan(plan, context);
        // peek leaves the alarm in the list, so removePlan below has a scheduled alarm to cancel.
        Notification notification = fire(alarms.peekNextScheduledAlarm());
        assertEquals(plan.getTitle(), shadowOf(notification).getContentTitle());
        assertEquals("PLAN", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("mode"));

        NotificationDataService.getInstance().removePlan(plan.getId(), context);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void notUsedReminderIsPushedBackAndOpensTheApp() {
        long start = System.currentTimeMillis();
        // Run twice: the second run replaces the first alarm instead of adding another, as the
        // count of 1 shows.
        NonUsageNotificationWorker.runAlarm(context);
        NonUsageNotificationWorker.runAlarm(context);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Measured from a time read before the calls, so the lower bound holds however long the
        // calls take.
        assertTrue(alarm.triggerAtTime >= start + 3 * CalendarUtil.DAY);
        Intent open = shadowOf(fire(alarm).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        // The not-used reminder opens LaunchActivity with the nonUsage flag, not MainActivity with
        // an item.
        assertTrue(open.getBooleanExtra("nonUsage", false));
    }
}
