/*
 * Schedules, fires and cancels the daily verse and reading plan reminders. Each item owns one
 * PendingIntent to NotificationReceiver whose request code is the mode's notification id, so
 * setting it again replaces the pending alarm and cancelling finds it. When the alarm fires,
 * onAlarm reads the item fresh from the database and shows its notification through
 * NotificationsReadingForegroundUtil. It then calls addOrUpdate again, which either schedules the
 * next occurrence or cancels, so the chain lasts only while the item still wants reminders.
 */
package org.soldalio.newbible.service.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.AlarmUtils;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Keeps one daily alarm per reminder that is on: an exact alarm (when the user allows them) at
 * the reminder's time of day, which NotificationReceiver turns into the notification and sets
 * again for the next day.
 */
public class NotificationDataService {

    public static NotificationDataService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void addOrUpdateVerse(DailyVerse verse, Context context) {
        // An alarm is set when the verse's notify flag is on and cancelled otherwise, so a caller
        // can pass every saved verse without checking first.
        if (verse.isNotifyField()) {
            setAlarm(context, NotificationMode.VERSE, verse.getId(), verse.getNotifyTime());
        } else {
            cancelAlarm(context, NotificationMode.VERSE, verse.getId());
        }
    }

    public void removeVerse(long verseId, Context context) {
        remove(context, NotificationMode.VERSE, verseId);
    }

    /**
     * Only a started plan with its reminder on keeps an alarm.
     */
    public void addOrUpdatePlan(Plan plan, Context context) {
        if (plan.isStarted() && plan.getNotify()) {
            setAlarm(context, NotificationMode.PLAN, plan.getId(), plan.getNotify_time());
        } else {
            cancelAlarm(context, NotificationMode.PLAN, plan.getId());
        }
    }

    public void removePlan(long planId, Context context) {
        remove(context, NotificationMode.PLAN, planId);
    }

    /**
     * An alarm went off: shows the reminder of the item if it still wants one, and sets the alarm
     * for the next day.
     */
    public void onAlarm(Context context, NotificationMode mode, long itemId) {
        if (mode == NotificationMode.VERSE) {
            // Reads the item again rather than trusting the alarm, so changes made since
            // scheduling count.
            DailyVerse verse = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readById(itemId);
            // Returning here sets no next alarm, which ends the daily chain until the item is
            // saved again or NotificationService checks all items.
            if (verse == null || !verse.isNotifyField()) {
                return;
            }
            NotificationsReadingForegroundUtil.showNotification(context, mode, itemId, verse.getTitle(),
                    verse.getChapter() + "\n" + SpannedUtil.fromHtml(verse.getText()));
            addOrUpdateVerse(verse, context);
        } else {
            Plan plan = DaoServiceFactory.getInstance().getService(PlanDBService.class).readPlan(itemId, true);
            if (plan == null || !plan.isStarted() || !plan.getNotify() || plan.getPlanDays().isEmpty()) {
                return;
            }
            // Picks today's day of the plan, clamped to the list. With 30 days, index 35 gives
            // position 29, the last, and index -1 gives position 0.
            int index = CalendarUtil.getInstance().getPlanDayIndex(plan.getStart_date(), System.currentTimeMillis());
            PlanDay planDay = plan.getPlanDays().get(Math.max(0, Math.min(index, plan.getPlanDays().size() - 1)));
            NotificationsReadingForegroundUtil.showNotification(context, mode, itemId, plan.getTitle(),
                    context.getString(R.string.daily_reading_notification_text, planDay.getDay(), getChapterNames(planDay)));
            addOrUpdatePlan(plan, context);
        }
    }

    private String getChapterNames(PlanDay planDay) {
        List<Chapter> books = ChapterCache.getInstance().getChapterList();
        List<String> names = new ArrayList<>();
        // chapter_order counts from 1 here: order 1 takes the first entry of the cached chapter
        // list.
        for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
            names.add(books.get(chapterDay.getChapter_order() - 1).getTitle() + " " + chapterDay.getChapter_num());
        }
        // Produces a text such as "Genesis 1, Genesis 2" for the notification body.
        return android.text.TextUtils.join(", ", names);
    }

    private PendingIntent getAlarmIntent(Context context, NotificationMode mode, long itemId) {
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra("mode", mode.name())
                .putExtra("itemId", itemId);
        // The request code keeps items apart: PLAN 7 gets 1000007 and VERSE 7 gets 2000007.
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per code, carrying the latest extras.
        return PendingIntent.getBroadcast(context, mode.getNotificationId(itemId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void setAlarm(Context context, NotificationMode mode, long itemId, long timeOfDay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm time is whatever CalendarUtil gives for this time of day, counted from now.
        long time = CalendarUtil.getInstance().getNextTime(timeOfDay, System.currentTimeMillis());
        PendingIntent alarmIntent = getAlarmIntent(context, mode, itemId);
        // Without the user's permission for exact alarms, an inexact alarm is set, which the
        // system may deliver later. Both forms still fire while the device idles.
        if (AlarmUtils.canScheduleExactAlarms(context)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        }
    }

    private void cancelAlarm(Context context, NotificationMode mode, long itemId) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getAlarmIntent(context, mode, itemId));
    }

    /**
     * The alarm and a reminder still shown both go.
     */
    private void remove(Context context, NotificationMode mode, long itemId) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        cancelAlarm(context, mode, itemId);
        // The shown notification uses the same id as the alarm's request code, so one id removes
        // both.
        BaseForegroundUtil.cancelNotifications(context, mode.getNotificationId(itemId));
    }

    private static class SingletonHelper {
        private static final NotificationDataService INSTANCE = new NotificationDataService();
    }
}
