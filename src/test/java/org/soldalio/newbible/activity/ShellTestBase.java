/*
 * Builds MainActivity directly, as the splash would open it, and keeps the latest one in
 * controller and activity for the helpers to use. frame() advances the looper and draws one frame,
 * so animations that move in draws can finish. resetRunState destroys every MainActivity built
 * here and resets the singletons and static flags that later tests read.
 */
package org.soldalio.newbible.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.util.Settings;

/**
 * Starts MainActivity as the splash does and lets its screens settle; resets the per-run state
 * that singletons keep between tests.
 */
public abstract class ShellTestBase extends AppTestBase {

    /**
     * Both fields point to the most recent startMain(). An earlier activity stays only in started.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Kept apart from AppTestBase's list, because these controllers are built here and not through
     * start().
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    protected MainActivity startMain() throws Exception {
        return startMain(null);
    }

    protected MainActivity startMain(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        activity = controller.get();
        // Two seconds of looper time let the start dialogs and the first screen settle before the
        // test looks.
        frame(2000);
        return activity;
    }

    /** Runs the main looper, then draws a frame as the screen would: the drawer slides in its draws. */
    protected void frame(long millis) throws InterruptedException {
        run(millis);
        // Drawing into a 1x1 bitmap runs a full draw pass without needing a screen-sized canvas.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // idle() runs what the draw posted, with no further change to the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int viewId) throws InterruptedException {
        activity.findViewById(viewId).performClick();
        frame(2000);
    }

    /** Taps the toolbar's navigation button: the drawer toggle, or the back arrow. */
    protected void tapToolbarNavigation() throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Scans the toolbar's children because it does not expose its navigation button. The
        // button is recognised by its content description.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && Objects.equals(child.getContentDescription(), toolbar.getNavigationContentDescription())) {
                child.performClick();
            }
        }
        // One second of looper time lets the drawer slide or the back navigation finish.
        frame(1000);
    }

    /** The titles of the dialogs on screen. */
    protected static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        // getShownDialogs also lists dialogs that were dismissed, so only those still showing are
        // counted.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            // Dialogs with their own layout have no alertTitle view and are skipped.
            if (dialog.isShowing() && title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    protected String string(int resId) {
        return activity.getString(resId);
    }

    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void resetRunState() {
        // Stopping unregisters the activities from the EventBus, which outlives the test.
        for (ActivityController<MainActivity> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // These singletons and static flags outlive the activity. They are reset so that each test
        // starts as a fresh first launch with the splash and ad dialog flags set again.
        BackStackService.getInstance().clear();
        Settings.getInstance().setFirstLoad(true);
        Settings.getInstance().setShowSplash(true);
        MainActivity.showAdDialog = true;
        MainActivity.copyDbError = false;
    }
}
