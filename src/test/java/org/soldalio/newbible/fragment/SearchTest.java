/*
 * Drives the search screen through the running app. Each test starts the reader, opens search from
 * the toolbar, sends a query through the keyboard's search action and waits for the "Found: N"
 * label before it checks the result list, the scope radios, the history hints, the jump to the
 * reader and the copy/share selection mode. SearchCache and Settings are app-wide instances that
 * outlive a test, so setUp resets the cached result, list position and scope before each start.
 * The counts are polled with waitFor because a search finishes some time after the editor action
 * returns.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.Settings;

/**
 * The search jobs, run from the reader's toolbar search button: "Jesus wept" is found in three
 * verses (Matthew 26:75, Mark 14:72, John 11:35) and in none of the Old Testament.
 */
public class SearchTest extends AppTestBase {

    /**
     * The activity that startApp returns. openSearch clicks its toolbar button, so startAndSearch
     * must run before any other helper here.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // SearchCache keeps the result, list position and scope across screens, and the
        // back-to-results test relies on that. A null result, position -1 and the ALL scope make
        // each test begin with a new search over every book.
        SearchCache.getInstance().setSearchResult(null);
        SearchCache.getInstance().setListPosition(-1);
        SearchCache.getInstance().setSearchType(SearchType.ALL);
        // This is set before startApp, which each test calls after setUp, so the swipe-hint
        // setting is already off when the reader first builds.
        Settings.getInstance().setHintPagesSwipe(false);
    }

    private void openSearch() throws Exception {
        activity.findViewById(R.id.searchButton).performClick();
        // The click only queues the fragment change, so the wait lets it commit before the type
        // check.
        run(1500);
        assertTrue(shown() instanceof SearchFragment);
    }

    private void search(String text) throws Exception {
        TextView edit = view(R.id.searchAutoCompleteTextView);
        edit.setText(text);
        // The keyboard's search action is sent instead of a button press, which is the same path
        // the Enter key takes. run(500) only lets the query start, so callers still wait on the
        // count.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(500);
    }

    /**
     * The label reads "Found: N". It changes only when a search ends, which is why tests poll it.
     */
    private String count() {
        return ((TextView) view(R.id.searchResultTextView)).getText().toString();
    }

    /**
     * The result list, laid out, with row i.
     */
    private View row(int i) {
        return row(view(R.id.recyclerView), i);
    }

    private String rowTitle(int i) {
        return ((TextView) row(i).findViewById(R.id.chapterTextView)).getText().toString();
    }

    private void startAndSearch() throws Exception {
        activity = startApp();
        openSearch();
        search("Jesus wept");
        // Three hits is the baseline that every test builds on: Matthew 26:75, Mark 14:72 and John
        // 11:35, in that order.
        waitFor(() -> count().equals("Found: 3"));
    }

    @Test
    public void searchesWordsInTheChosenScope() throws Exception {
        startAndSearch();
        assertEquals(3, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Matthew 26:75", rowTitle(0));
        assertEquals("John 11:35", rowTitle(2));
        assertEquals(View.VISIBLE, view(R.id.bottomPanel).getVisibility());

        // The Old Testament scope gives no hits and hides the bottom panel. The current-chapter
        // scope also gives none, from the chapter the reader opened on.
        view(R.id.search_radio_ot).performClick();
        waitFor(() -> count().equals("Found: 0"));
        assertEquals(View.GONE, view(R.id.bottomPanel).getVisibility());
        view(R.id.search_radio_current).performClick();
        waitFor(() -> count().equals("Found: 0"));
        // With exact phrase ticked, only one of the three New Testament verses has the words side
        // by side. The choice is kept in Settings.
        view(R.id.exactPhraseCheckBox).performClick();
        view(R.id.search_radio_nt).performClick();
        waitFor(() -> count().equals("Found: 1"));
        assertTrue(Settings.getInstance().isSearchExactPhrase());

        // A one-letter or empty query runs nothing.
        search("a");
        // Neither query changes the count or reaches the history, whose last entry is still the
        // query that last ran.
        search("  ");
        run(1000);
        assertEquals("Found: 1", count());
        assertEquals("Jesus wept", SearchHistoryService.getInstance().getLastSearch());

        // Part of a word matches only with "partial" ticked.
        search("Jesus wep");
        // Exact phrase is still ticked here, so "wep" has to match as the start of "wept" for the
        // partial tick to bring back the one hit.
        waitFor(() -> count().equals("Found: 0"));
        view(R.id.partialCheckBox).performClick();
        waitFor(() -> count().equals("Found: 1"));
    }

    /**
     * A pasted passage of a thousand words is more than the database takes in one query.
     */
    @Test
    public void aSearchThatFailsClosesItsWaitAndSaysSo() throws Exception {
        startAndSearch();
        // A thousand-word query. The test expects the progress dialog to be dismissed and the
        // error string toasted, rather than a wait left open.
        search(String.join(" ", Collections.nCopies(1000, "wept")));
        run(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyGivesTheLastQueryAndHints() throws Exception {
        startAndSearch();
        // "wept bitterly" hits two verses.
        search("wept bitterly");
        waitFor(() -> count().equals("Found: 2"));
        // The same query in other case replaces the older one, on top.
        search("JESUS WEPT");
        waitFor(() -> count().equals("Found: 3"));
        // The test goes back and reopens, so the field is filled from the history and not from
        // text left in the view.
        activity.onBackPressed();
        run(1000);
        openSearch();

        AutoCompleteTextView edit = view(R.id.searchAutoCompleteTextView);
        assertEquals("JESUS WEPT", edit.getText().toString());
        // "je" matches one hint only, because the upper-case query took the place of "Jesus wept"
        // and no duplicate remains.
        edit.setText("je");
        waitFor(() -> edit.getAdapter().getCount() == 1);
        edit.setText("WEPT");
        // "WEPT" matches both stored queries regardless of case. Item 0 is the newer one, read
        // from the cursor's TITLE column.
        waitFor(() -> edit.getAdapter().getCount() == 2);
        Cursor hint = (Cursor) edit.getAdapter().getItem(0);
        assertEquals("JESUS WEPT", hint.getString(hint.getColumnIndex("TITLE")));
    }

    @Test
    public void aResultOpensTheReaderAndBackReturnsToTheResults() throws Exception {
        startAndSearch();
        // The NT scope keeps the same three hits, so row 2 is John 11:35.
        view(R.id.search_radio_nt).performClick();
        run(1000);
        row(2).performClick();
        run(2000);

        assertTrue(shown() instanceof PagesFragment);
        // The reader must land on the page ChapterCache gives for (43, 11), which the toolbar then
        // titles "John 11", and store it as the last page.
        int page = ChapterCache.getInstance().getPosition(43, 11);
        assertEquals(page, Settings.getInstance().getLastPage());
        waitFor(() -> ((PagesFragment) shown()).toolbarTitle.getText().toString().equals("John 11"));

        // Back restores the cached result, its rows and the NT scope without a new search.
        activity.onBackPressed();
        run(1500);
        assertTrue(shown() instanceof SearchFragment);
        assertEquals("Found: 3", count());
        assertEquals("John 11:35", rowTitle(2));
        assertTrue(((RadioButton) view(R.id.search_radio_nt)).isChecked());
    }

    @Test
    public void selectedResultsAreCopiedAndShared() throws Exception {
        startAndSearch();
        // Tapping the count panel enters selection mode, which shows a checkbox on each row.
        view(R.id.resultCountPanel).performClick();
        run(300);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.selectCheckBox).getVisibility());
        view(R.id.copyView).performClick();
        // Copy with nothing ticked only shows a toast and leaves the mode open.
        assertEquals(activity.getString(R.string.search_copy_share_empty), ShadowToast.getTextOfLatestToast());

        view(R.id.selectAllCheckBox).performClick();
        run(300);
        assertEquals("3 of 3", ((TextView) view(R.id.selectCountTextView)).getText().toString());
        view(R.id.copyView).performClick();
        run(300);
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text joins all three verses. Copying also ends the mode, hiding the panel and
        // the row checkboxes.
        assertTrue(copied, copied.contains("Jesus wept.") && copied.contains("wept bitterly"));
        assertEquals(View.GONE, view(R.id.copySharePanel).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.selectCheckBox).getVisibility());

        view(R.id.resultCountPanel).performClick();
        run(300);
        // In selection mode, a row click ticks that row instead of opening the reader.
        row(2).performClick();
        run(300);
        assertEquals("1 of 3", ((TextView) view(R.id.selectCountTextView)).getText().toString());
        view(R.id.shareView).performClick();
        // Share starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. Its text starts with the app name on a line of its own.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.app_name) + "\n") && text.contains("Jesus wept."));

        // Back leaves the selection mode first.
        view(R.id.resultCountPanel).performClick();
        run(300);
        activity.onBackPressed();
        run(300);
        assertTrue(shown() instanceof SearchFragment);
        assertEquals(View.GONE, row(0).findViewById(R.id.selectCheckBox).getVisibility());

        // A result ticked, then scrolled out of sight, leaves the count too with the mode.
        search("manna");
        // "manna" gives more than ten hits, enough that the last row is off screen once the list
        // scrolls back to the top.
        RecyclerView list = view(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        int last = list.getAdapter().getItemCount() - 1;
        view(R.id.resultCountPanel).performClick();
        list.scrollToPosition(last);
        run(300);
        // The last row is ticked while it is visible, then scrolled away, so its holder may be
        // recycled before the mode is cancelled.
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        list.scrollToPosition(0);
        run(300);
        view(R.id.copyShareCancelView).performClick();
        view(R.id.resultCountPanel).performClick();
        run(300);
        // Entering the mode again shows zero of all results ticked. This means cancelling cleared
        // the off-screen tick too, not only the visible rows.
        assertEquals("0 of " + (last + 1), ((TextView) view(R.id.selectCountTextView)).getText().toString());
    }
}
