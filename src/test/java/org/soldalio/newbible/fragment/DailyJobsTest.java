/*
 * Runs the daily-verse and reading-plan screens from the app's start under Robolectric: it taps
 * drawer items, rows and dialog buttons, then checks the DB services and AlarmManager. Each test
 * turns the pages-swipe hint off before startApp and keeps the started activity in the activity
 * field. It relies on shown and row from AppTestBase to reach the visible screen's list. Reminders
 * are checked through the number of scheduled alarms. That number must rise when a reminder is
 * switched on and fall back to zero when its verse or plan is removed.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.Settings;

/**
 * The daily-verse and reading-plan jobs, run from the app's start through the drawer menu.
 */
public class DailyJobsTest extends AppTestBase {

    /**
     * Set by each test from startApp; the helpers below read it.
     */
    private MainActivity activity;

    /**
     * Taps a drawer item and gives the new screen 1.5 s.
     */
    private void open(int menuId) throws InterruptedException {
        activity.findViewById(menuId).performClick();
        run(1500);
    }

    /**
     * The list of the screen shown: its row i, laid out.
     */
    private View row(int i) {
        return row(shown().getView().findViewById(R.id.recyclerView), i);
    }

    /**
     * Confirms the newest dialog with its positive button, which requires an androidx AlertDialog,
     * then waits 1.5 s.
     */
    private void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1500);
    }

    /**
     * Every alarm the shadow AlarmManager holds; the tests treat this as the count of live
     * reminders.
     */
    private int alarmCount() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void dailyVerses() throws Exception {
        // Set before the start, so the hint stays off when the reader opens at the end.
        Settings.getInstance().setHintPagesSwipe(false);
        activity = startApp();
        open(R.id.menuDailyVerseView);
        assertTrue(shown() instanceof DailyVerseFragment);
        View card = row(0);
        // The first card is John 3:16, present before anything is added.
        assertEquals("John 3:16", ((TextView) card.findViewById(R.id.chapterTextView)).getText().toString());

        card.findViewById(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the reference, a line break, then the verse.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("John 3:16\nFor God so loved"));
        card.findViewById(R.id.shareView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Add one with a reminder: title, every book, switch on, save.
        activity.findViewById(R.id.addButton).performClick();
        run(1500);
        assertTrue(shown() instanceof EditDailyVerseFragment);
        // Row 0 of the edit screen's list holds the title field and the reminder switch.
        View header = row(0);
        ((EditText) header.findViewById(R.id.inputEditText)).setText("Morning");
        header.findViewById(R.id.notifySwitchCompat).performClick();
        shown().getView().findViewById(R.id.saveButton).performClick();
        run(2000);
        assertTrue(shown() instanceof DailyVerseFragment);
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        // Index 1: the new verse follows the existing one in readAll order.
        DailyVerse added = service.readAll().get(1);
        assertEquals("Morning", added.getTitle());
        assertTrue(added.isNotifyField());
        // The verse covers every book, which gives 66 chapter entries, and its reminder schedules
        // one alarm.
        assertEquals(66, added.getChapters().size());
        assertEquals(1, alarmCount());

        // Delete it after confirming: its reminder goes too.
        row(1).findViewById(R.id.deleteView).performClick();
        confirm();
        assertEquals(1, service.readAll().size());
        assertEquals(0, alarmCount());

        // Tap the card: the reader opens at the verse; Back returns to the list.
        row(0).performClick();
        run(2000);
        assertTrue(shown() instanceof PagesFragment);
        activity.onBackPressed();
        run(2000);
        assertTrue(shown() instanceof DailyVerseFragment);
    }

    @Test
    public void readingPlans() throws Exception {
        Settings.getInstance().setHintPagesSwipe(false);
        activity = startApp();
        open(R.id.menuReadingPlanView);
        assertTrue(shown() instanceof DailyReadingFragment);

        // Start the New Testament in 90 days from day 1.
        ViewGroup modes = row(2).findViewById(R.id.modeLevel1LinearLayout);
        // Child 2 of the mode row in row 2 starts plan 3, the New Testament, once the dialog is
        // confirmed; the started plan then moves to row 0.
        modes.getChildAt(2).performClick();
        run(500);
        confirm();
        View card = row(0);
        assertEquals("New Testament", ((TextView) card.findViewById(R.id.titleTextView)).getText().toString());
        PlanDBService planService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = planService.readPlan(3, true);
        assertTrue(plan.isStarted());

        // Reminder at 9:00.
        card.findViewById(R.id.notificationView).performClick();
        run(500);
        confirm();
        // Confirming the time dialog as it opens keeps 09:00 and schedules one alarm.
        assertEquals("09:00", ((TextView) row(0).findViewById(R.id.notificationTimeTextView)).getText().toString());
        assertEquals(1, alarmCount());

        // Day 1 read with the check box.
        row(0).findViewById(R.id.completeAllCheckBox).performClick();
        run(1000);
        // Day 1 is index 0 of the plan's days.
        assertTrue(planService.readPlan(3, true).getPlanDays().get(0).isCompleteDay());

        // The calendar, then back.
        row(0).findViewById(R.id.planButton).performClick();
        run(2000);
        assertTrue(shown() instanceof PlanFragment);
        activity.onBackPressed();
        run(2000);

        // A chapter of day 1 opens the reader.
        ViewGroup chapters = row(0).findViewById(R.id.chapterContainer);
        // Child 1 of the container opens the reader; back returns to the plan list.
        chapters.getChildAt(1).performClick();
        run(2000);
        assertTrue(shown() instanceof PagesFragment);
        activity.onBackPressed();
        run(2000);
        assertTrue(shown() instanceof DailyReadingFragment);

        // Stop it after confirming: not started again, reminder gone.
        row(0).findViewById(R.id.stopButton).performClick();
        confirm();
        // Stopping clears the started state and removes the reminder's alarm.
        assertFalse(planService.readPlan(3, false).isStarted());
        assertEquals(0, alarmCount());
    }
}
