/*
 * Tests back handling in MainActivity. On the reader, two presses are timed by the wall clock, so
 * the test uses real sleeps. For the screens, a BackStackService entry is set up directly before
 * pressing back. The reader is back-stack entry 0, and the screen that back opens must be entry 1.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.holybible.nivbible.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.service.BackStackService;

/**
 * Back on the reader asks for a second press within 3 s to close; back from a screen opened out
 * of daily verse, daily reading, search or favourites returns there.
 */
public class BackTest extends ShellTestBase {

    /** The exit rule reads the wall clock, which the main looper's run does not move. */
    private static void pause(long millis) {
        // Blocks real time, unlike frame(), which only moves the looper's clock.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void onTheReaderASecondBackWithin3SecondsCloses() throws Exception {
        startMain();
        activity.onBackPressed();
        assertEquals(string(R.string.dialog_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 3.1 s is beyond the 3 s window, so this press counts as a first press again and shows a
        // second toast.
        pause(3100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // 1.5 s is inside the window opened by the previous press, so this press closes the
        // activity.
        pause(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Index 0 is the reader's entry, so index 1 names the screen that back opened over it.
     */
    private String backStackName(int index) {
        return activity.getSupportFragmentManager().getBackStackEntryAt(index).getName();
    }

    @Test
    public void backReturnsToTheScreenTheStackCameFrom() throws Exception {
        startMain();
        // Each row pairs a stack type with the fragment class that back must show for it.
        Object[][] stacks = {{BackStackService.Type.DAILY_VERSE, DailyVerseFragment.class},
                {BackStackService.Type.DAILY_READING, DailyReadingFragment.class},
                {BackStackService.Type.SEARCH, SearchFragment.class}, {BackStackService.Type.FAVORITES, FoldersListFragment.class}};
        for (Object[] stack : stacks) {
            BackStackService backStack = BackStackService.getInstance();
            // Puts one entry of this type on the app's own back stack. Back consumes it in place
            // of closing.
            backStack.addType((BackStackService.Type) stack[0], 0, -1);
            backStack.setPagerPosition(0);
            backStack.setSliderModelId(-1);
            activity.onBackPressed();
            frame(2000);
            // Favourites go on from the folder list to the folder the stack came from.
            assertTrue(((Class<?>) stack[1]).isInstance(
                    activity.getSupportFragmentManager().findFragmentByTag(backStackName(1))));

            // Clears leftover entries and then pops to the reader's single entry, so every loop
            // pass starts from the same state.
            backStack.clear();
            while (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                activity.onBackPressed();
                frame(1000);
            }
        }
    }
}
