/*
 * Tests the navigation drawer of MainActivity. Every action goes through tapToolbarNavigation()
 * and click(), which end in frame(), so drawer slides and fragment transactions are finished
 * before the asserts. Screens are identified by the class of the fragment in the container. A
 * DrawerOpenedEvent subscriber counts the open events.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FeedbackFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.NotesListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SettingsFragment;
import org.soldalio.newbible.fragment.StatisticsFragment;
import org.soldalio.newbible.fragment.SynchronizationFragment;
import org.soldalio.newbible.util.Settings;

/**
 * The drawer menu: each item opens its screen and back returns to the reader; share offers the
 * ways to share the app; day/night recolours the screens and reopens the reader.
 */
public class DrawerTest extends ShellTestBase {

    private boolean drawerOpen() {
        // Only the start-edge drawer is checked; that is the side the toolbar button opens.
        return ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void eachItemOpensItsScreenAndBackReturnsToTheReader() throws Exception {
        startMain();
        // Pairs each menu item's view id with the fragment class it must show.
        Object[][] items = {{R.id.menuReadingPlanView, DailyReadingFragment.class},
                {R.id.menuDailyVerseView, DailyVerseFragment.class}, {R.id.menuFavoritesView, FoldersListFragment.class},
                {R.id.menuCommonNotesView, NotesListFragment.class}, {R.id.menuSettingsView, SettingsFragment.class},
                {R.id.menuStatisticsView, StatisticsFragment.class},
                {R.id.menuSynchronizationView, SynchronizationFragment.class}, {R.id.menuFeedbackView, FeedbackFragment.class}};
        for (Object[] item : items) {
            tapToolbarNavigation();
            assertTrue(drawerOpen());
            // Choosing an item must close the drawer as well as open the screen.
            click((Integer) item[0]);
            assertFalse(drawerOpen());
            assertEquals(item[1], top().getClass());

            activity.onBackPressed();
            // Back must pop to the reader, leaving exactly its one back-stack entry.
            frame(1000);
            assertTrue(top() instanceof PagesFragment);
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        }

        // Opened once more, the drawer tells it once, however often it was enabled again.
        DrawerOpenedCounter counter = new DrawerOpenedCounter();
        // The counter is registered only after the loop, so it counts just this last opening. By
        // then the drawer has been opened eight times.
        EventBus.getDefault().register(counter);
        tapToolbarNavigation();
        frame(1000);
        // The counter is unregistered before the assert so it cannot outlive the test on the
        // shared default EventBus.
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.count);
    }

    public static class DrawerOpenedCounter {
        int count;

        @Subscribe
        public void onEvent(DrawerOpenedEvent event) {
            count++;
        }
    }

    @Test
    public void shareOffersTheWaysToShareTheApp() throws Exception {
        startMain();
        tapToolbarNavigation();
        click(R.id.menuShareView);
        // Share opens a dialog whose title is the share-app string.
        assertTrue(dialogTitles().contains(string(R.string.share_app_title)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The "other" option must both close the dialog and start a chooser.
        dialog.findViewById(R.id.otherShareView).performClick();
        frame(500);
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumes the recorded intent, so only the chooser's intent is
        // checked here.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dayNightRecoloursAndReopensTheReader() throws Exception {
        startMain();
        // Keeps the reader instance so the test can check that a new one replaces it.
        Fragment reader = top();
        tapToolbarNavigation();
        click(R.id.menuDayNightView);
        frame(1000);

        assertFalse(Settings.getInstance().isDayMode());
        assertTrue(top() instanceof PagesFragment);
        // Not the same instance: the switch must build a new PagesFragment, not just recolour the
        // old one.
        assertNotSame(reader, top());
        assertEquals(ContextCompat.getColor(activity, R.color.toolbar_color_n),
                ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Settings.getInstance().getPageBgColor(),
                ((ColorDrawable) top().getView().getBackground()).getColor());
        TextView adHeadline = activity.findViewById(R.id.appinstall_headline);
        // The ad must follow the switch too, with the night headline colour.
        assertEquals(ContextCompat.getColor(activity, R.color.ad_content_night_headline), adHeadline.getCurrentTextColor());
    }
}
