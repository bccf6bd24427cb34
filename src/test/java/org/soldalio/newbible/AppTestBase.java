/*
 * Drives the real app in Robolectric on a 720x1280 px screen. startApp() builds each activity from
 * the intent the previous one started. run() and waitFor() advance the main looper's clock, and
 * the RxJava handlers route background work onto that clock. The started controllers are kept so
 * that every activity is torn down after the test. shown() and view() read the MainActivity from
 * the last startApp(), so they need that call first.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.holybible.nivbible.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.soldalio.newbible.activity.MainActivity;

/**
 * Starts the app as the launcher does: LaunchActivity from the launch intent, its splash timer,
 * then the MainActivity it opens. Tests that go through the whole app extend it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /**
     * The LaunchActivity built from the launcher intent; it stays set after startApp() so that
     * subclasses can capture it.
     */
    protected Activity splash;
    private MainActivity main;
    /**
     * Holds every controller built by start(). destroyStarted() later walks this list.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Background work runs where the test can wait for it: io and new-thread work at once on the
     * thread that subscribes, timers and computation on the main looper's clock, which run() moves.
     */
    @Before
    public void runRxOnTheTestClock() {
        // Trampoline runs each task at once on the subscribing thread, so io work is done by the
        // time subscribe returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Routes computation work to the main thread, so its delays and intervals fire only as
        // idleFor moves the looper clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
    }

    protected MainActivity startApp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // This needs the manifest to declare a launcher activity; if it does not, the intent is
        // null and start() throws.
        splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // One second of looper time lets the splash timer fire, so that getNextStartedActivity has
        // an intent to return.
        run(1000);
        // The cast assumes the splash opens MainActivity. It throws ClassCastException if the
        // splash opens anything else.
        main = (MainActivity) start(shadowOf(splash).getNextStartedActivity());
        run(3000);
        return main;
    }

    /** The screen in the container of the MainActivity that startApp() opened last. */
    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends View> T view(int id) {
        // getView() is null until the fragment has created its view, and this line then throws
        // NullPointerException.
        return shown().getView().findViewById(id);
    }

    protected Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so only explicit intents work here; an
        // implicit intent has a null component.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() carries the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Activities outlive a test otherwise, and those still started keep taking EventBus events. */
    @After
    public void destroyStarted() {
        // Restores RxJava's default schedulers so the handlers from runRxOnTheTestClock do not
        // leak into other test classes.
        RxJavaPlugins.reset();
        for (ActivityController<? extends Activity> controller : started) {
            // Skips activities the test destroyed itself, such as a splash that finished or one
            // torn down to restart.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper for the given time, giving background work time to post back. */
    protected static void run(long millis) throws InterruptedException {
        // Each step covers 100 ms of looper time, so the count rounds up. For example, 1000 gives
        // 10 steps and 150 gives 2.
        for (long t = 0; t < millis; t += 100) {
            // A real 20 ms sleep per step gives threads outside the trampoline time to post their
            // results before the looper drains.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Runs the main looper in steps of 100 ms, at least one, until the condition holds (20 s at most).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each 100 ms step. The loop stops after 200 steps, which
        // is 20 s of looper time.
        int steps = 0;
        do {
            try {
                run(100);
            } catch (InterruptedException e) {
                // The wrap is needed because waitFor declares no checked exception. An interrupt
                // becomes a test failure instead.
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean() && ++steps < 200);
        // The condition is checked once more here, so a condition that first holds on the last
        // step still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The list laid out 720 px wide and 6000 px tall, so that its rows are there to find. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY fixes the size whatever the layout params say. The 6000 px height lets many rows
        // bind, because a RecyclerView only creates holders for rows inside its bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list;
    }

    /** The row at the adapter position of the list, laid out. */
    protected static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row outside the 6000 px, and
        // .itemView then throws NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves the activity's window as a 720x1280 PNG under target/screens/ (needs native graphics). */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720x1280 px matches the 360x640 dp xhdpi qualifier at a density of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory.
        File file = new File("target/screens", name);
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream throws
        // instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
