/*
 * Tests the start flow of MainActivity across restarts. Settings' start counters are raised until
 * each dialog is due, and the test answers the dialogs on screen. restart() destroys the activity
 * but keeps the counters, so each start sees what the previous one left. The backup hint and toast
 * checks post events on the default EventBus.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.util.Settings;

/**
 * The start flow: the swipe hint once, then at most one start dialog, rate-us before share; and
 * the backup hint and toast events.
 */
public class StartFlowTest extends ShellTestBase {

    /**
     * This is the singleton the app reads, so changes here change what the activity shows at
     * start.
     */
    private final Settings settings = Settings.getInstance();

    @Test
    public void swipeHintOnceThenRateUsBeforeShare() throws Exception {
        while (!settings.isShowEvaluationDialog()) settings.incStartAppCountRateUs();
        while (!settings.isShowShareDialog()) settings.incStartAppShareCount();
        startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagesSwipeHintContainer).getVisibility());
        List<String> titles = dialogTitles();
        assertTrue(titles.contains(string(R.string.rate_us_title)));
        // With both dialogs due, only rate-us shows on this start.
        assertFalse(titles.contains(string(R.string.share_dialog_message)));

        // Rating puts rate-us off; the next start offers the share prompt; each, once shown, waits
        // its whole count of starts again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Presses the positive button of every dialog still showing. The cast assumes each one
            // is an AlertDialog.
            if (dialog.isShowing()) ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        restart();
        titles = dialogTitles();
        assertTrue(titles.contains(string(R.string.share_dialog_message)));
        assertFalse(titles.contains(string(R.string.rate_us_title)));
        // The hint stays gone although restart() set first-load again, so its once-only rule does
        // not rest on that flag.
        assertEquals(View.GONE, activity.findViewById(R.id.pagesSwipeHintContainer).getVisibility());
        restart();
        titles = dialogTitles();
        // Each prompt has been shown once and must now wait for its count again, so the third
        // start shows neither.
        assertFalse(titles.contains(string(R.string.share_dialog_message)) || titles.contains(string(R.string.rate_us_title)));
    }

    /**
     * Resets the same flags that resetRunState does, but leaves the counters alone. This lets the
     * test follow the counters across starts.
     */
    private void restart() throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        controller.pause().stop().destroy();
        settings.setShowSplash(true);
        settings.setFirstLoad(true);
        MainActivity.showAdDialog = true;
        startMain();
    }

    @Test
    public void backupHintShowsOnceAndToastEventsShowTheirMessage() throws Exception {
        startMain();
        // The count of shown dialogs only grows, so it is measured against this baseline.
        int dialogs = ShadowDialog.getShownDialogs().size();
        EventBus.getDefault().post(new ShowBackupHintEvent());
        // The second post must not show a second hint.
        EventBus.getDefault().post(new ShowBackupHintEvent());
        frame(1500);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView).isShown());
        assertFalse(settings.isShowBackupHint());

        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new ShowToastEvent("Saved"));
        // An empty message shows no toast, so only one toast is added.
        EventBus.getDefault().post(new ShowToastEvent(""));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
