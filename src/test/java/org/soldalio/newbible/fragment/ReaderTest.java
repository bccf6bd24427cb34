/*
 * Robolectric tests of the reader screen of MainActivity, started afresh by startApp in setUp.
 * Helpers find the PagesFragment among the activity's fragments, and the PageFragment whose
 * positionPage argument matches the pager's current item. Through those they reach verse rows, the
 * action panel and the latest dialog. After each UI action the main looper runs for a fixed time
 * so fragment changes and posted work finish before the asserts. Results are checked both on the
 * views and on stored rows read back through the DaoServiceFactory services. touch aims real touch
 * events at one character of a verse, which needs laid-out text.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.MarkerSpanTextView;

/**
 * The reader from the main screen: chapters, the contents, verse selection with copy and share,
 * marks into folders, notes, marks on part of a verse, the read button and the toolbar shortcuts.
 * Texts 1, 2, 3 are Genesis 1:1-3.
 */
public class ReaderTest extends AppTestBase {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Settings.getInstance().setHintPagesSwipe(false);
        activity = startApp();
    }

    private PagesFragment pages() {
        // Gives null when no PagesFragment is attached, such as while another screen fills the
        // container.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PagesFragment) {
                return (PagesFragment) fragment;
            }
        }
        return null;
    }

    private PageFragment page() {
        // The pager keeps neighbouring pages as child fragments too, so the shown page is picked
        // by its positionPage argument, not by its place in the list.
        int current = pages().pagesViewPager.getCurrentItem();
        for (Fragment fragment : pages().getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("positionPage") == current) {
                return (PageFragment) fragment;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return page().getView().findViewById(R.id.pageRecyclerView);
    }

    private MarkerSpanTextView verse(int row) {
        // Only rows the layout manager has laid out can be found; row n holds verse n + 1 of the
        // chapter.
        return list().getLayoutManager().findViewByPosition(row).findViewById(R.id.textTextView);
    }

    private void click(int id) throws InterruptedException {
        page().getView().findViewById(id).performClick();
        run(500);
    }

    /**
     * A view of the action panel; the rows use some of the same ids.
     */
    private View panel(int id) {
        // A lookup from the page root could return a row's view with the same id, so the search
        // starts at the panel.
        return page().getView().findViewById(R.id.panel).findViewById(id);
    }

    private void clickPanel(int id) throws InterruptedException {
        panel(id).performClick();
        run(500);
    }

    /**
     * All clicks happen before a single run, so the rows are toggled into one selection.
     */
    private void select(int... rows) throws InterruptedException {
        for (int row : rows) {
            verse(row).performClick();
        }
        run(500);
    }

    private void openPanel() throws InterruptedException {
        clickPanel(R.id.actionButton);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString();
    }

    private static Text stored(long id) {
        return DaoServiceFactory.getInstance().getService(TextDBService.class).readById(id);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Layout coordinates are relative to the text area, so both axes add the total padding.
     */
    private void touch(MarkerSpanTextView textView, int offset, boolean longPress) throws InterruptedException {
        Layout layout = textView.getLayout();
        // x is the midpoint between this character's left edge and the next one's; for offset 20
        // it lies halfway between getPrimaryHorizontal(20) and getPrimaryHorizontal(21).
        float x = textView.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // Two pixels above the baseline of the character's line, so the touch lands inside the
        // glyph rather than on the line below.
        float y = textView.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(offset)) - 2;
        long now = SystemClock.uptimeMillis();
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press follows the DOWN event so the view knows where the press began; a short
        // tap instead gets an UP event 50 ms after it.
        if (longPress) {
            textView.performLongClick();
        } else {
            textView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        run(500);
    }

    /** Opens the verse of the chapter of the book, each a row position, from the contents. */
    private void openFromContents(int book, int chapter, int verse) throws InterruptedException {
        // The contents button opens the book list; book, chapter and verse are each a zero-based
        // row of their own list, each opened after a one-second run.
        activity.findViewById(R.id.contentView).performClick();
        run(1000);
        ((RecyclerView) activity.findViewById(R.id.contentsRootRecyclerView)).findViewHolderForAdapterPosition(book).itemView.performClick();
        run(1000);
        ((RecyclerView) activity.findViewById(R.id.contentSubChapterContainer).findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(chapter).itemView.performClick();
        run(1000);
        ((RecyclerView) activity.findViewById(R.id.contentTextContainer).findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(verse).itemView.performClick();
    }

    @Test
    public void readsAChapterSwipesOnAndReopensTheLastOne() throws Exception {
        assertEquals("Genesis 1", title());
        assertTrue(verse(0).getText().toString().startsWith("1 In the beginning God created"));

        // Swipes to the second page; the long run lets the page change and its loading finish
        // before the title is read.
        pages().pagesViewPager.setCurrentItem(1);
        run(3500);
        assertEquals("Genesis 2", title());
        // Page index 1 has been saved as the last page, and a restart reopens it.
        assertEquals(1, Settings.getInstance().getLastPage());
        assertTrue(verse(0).getText().toString().startsWith("1 Thus the heavens"));

        activity = startApp();
        assertEquals("Genesis 2", title());
    }

    @Test
    public void contentsJumpToTheChosenVerse() throws Exception {
        // Book row 1, chapter row 2, verse row 9: the title becomes Exodus 3 and row 9 starts with
        // verse 10.
        openFromContents(1, 2, 9);
        run(3000);

        assertEquals(View.GONE, activity.findViewById(R.id.contentContainer).getVisibility());
        assertEquals("Exodus 3", title());
        // Verse 10 is row 9: it is scrolled to the top, or as far up as the end of the chapter lets it.
        int top = list().getLayoutManager().findViewByPosition(9).getTop();
        // canScrollVertically(-1) shows the list really moved away from the chapter start.
        assertTrue(list().canScrollVertically(-1) && (top == 20 || !list().canScrollVertically(1)));
        assertTrue(verse(9).getText().toString().startsWith("10 Come now therefore"));
        // The chapter just opened is expected first in the last-chapters list, with id 1.
        assertEquals(1L, (long) LastChaptersService.getInstance().getLastChaptersModels().get(0).getId());
    }

    /**
     * A chapter opened from the contents loads its verses at once; its panels follow a second later.
     */
    @Test
    public void aWordLongPressedBeforeThePanelsAreReadyIsLeftAlone() throws Exception {
        openFromContents(1, 2, 0);
        run(500);
        assertEquals("Exodus 3", title());
        // Half a second after opening, the page's panels are not ready yet, so the long press
        // selects nothing; a plain click a moment later still shows the bottom panel.
        verse(0).performLongClick();
        run(1500);
        assertTrue(page().getSelectedList().isEmpty());
        select(1);
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.bottomPanel).getVisibility());
    }

    @Test
    public void contentsStepBackFilterAndFindABook() throws Exception {
        activity.findViewById(R.id.contentView).performClick();
        run(1000);
        RecyclerView books = activity.findViewById(R.id.contentsRootRecyclerView);
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(1000);
        View chapters = activity.findViewById(R.id.contentSubChapterContainer);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        // Back first closes the chapter list and leaves the contents open.
        activity.onBackPressed();
        assertEquals(View.GONE, chapters.getVisibility());

        activity.findViewById(R.id.search_radio_nt).performClick();
        run(500);
        ContentRootAdapter adapter = (ContentRootAdapter) books.getAdapter();
        // When recent chapters are listed, they and one further row come before the books; with 3
        // of them, the first book is at index 4.
        int first = adapter.getLastModelsCount() == 0 ? 0 : adapter.getLastModelsCount() + 1;
        // The New Testament filter leaves 27 books, starting with Matthew, and the filter is saved
        // in Settings.
        assertEquals(27, adapter.getItemCount() - first);
        assertEquals("Matthew", adapter.getModel(first).getTitle());
        assertEquals(ContentTypeFilter.NT, Settings.getInstance().getContentTypeFilter());

        activity.findViewById(R.id.searchView).performClick();
        AutoCompleteTextView search = activity.findViewById(R.id.searchAutoCompleteTextView);
        // "Rut" must match a single suggestion; the item listener is called directly with that
        // suggestion's id.
        search.setText("Rut");
        run(1500);
        assertEquals(1, search.getAdapter().getCount());
        search.getOnItemClickListener().onItemClick(null, null, 0, search.getAdapter().getItemId(0));
        run(1000);
        // Picking the suggestion opens that book's chapter list.
        assertEquals("Ruth", ((TextView) chapters.findViewById(R.id.titleTextView)).getText());

        // The first back closes the chapter list, the second the contents, which brings the
        // toolbar back.
        activity.onBackPressed();
        activity.onBackPressed();
        run(500);
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void selectedVersesAreCopiedSharedAndBackClearsThem() throws Exception {
        // Rows 0 and 1 are verses 1 and 2, so the copied text starts with the reference Genesis
        // 1:1-2 followed by each numbered verse.
        select(0, 1);
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.bottomPanel).getVisibility());
        assertEquals(View.VISIBLE, panel(R.id.actionButton).getVisibility());

        click(R.id.copyView);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("Genesis 1:1-2\n1 In the beginning") && copied.contains("\n2 And the earth"));
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        click(R.id.shareView);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser; the ACTION_SEND intent itself is carried in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(copied));

        // Back clears the selection and hides the panel.
        activity.onBackPressed();
        run(500);
        assertTrue(page().getSelectedList().isEmpty());
        assertEquals(View.GONE, page().getView().findViewById(R.id.panel).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void marksGoIntoFoldersAndComeOffOneByOne() throws Exception {
        // Rows 0 and 2 are texts 1 and 3, the ids read back through stored.
        select(0, 2);
        openPanel();
        // Each button of the top row shows whole inside the card.
        ViewGroup top = (ViewGroup) panel(R.id.editPanelView);
        assertTrue(top.getWidth() <= ((View) top.getParent()).getWidth());
        for (int i = 0; i < top.getChildCount(); i++) {
            View button = top.getChildAt(i);
            // UNSPECIFIED asks for the width the button wants; its laid-out width must be at least
            // that and must end inside the row.
            button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(button.getWidth() >= button.getMeasuredWidth() && button.getRight() <= top.getWidth());
        }
        ((ViewGroup) panel(R.id.colorPanelView)).getChildAt(1).performClick();
        run(500);
        assertEquals(1, (int) stored(1).getHighlight());
        assertEquals(1, (int) stored(3).getHighlight());

        // Only row 0 is selected now; the later asserts show text 3 keeps its highlight through
        // offView.
        select(0);
        openPanel();
        clickPanel(R.id.addFolderView);
        ((EditText) panel(R.id.newFolderEditText)).setText("Creation");
        clickPanel(R.id.cancelView);
        // The new folder is expected second in readAll, after the folder already there.
        Folder folder = DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll().get(1);
        assertEquals("Creation", folder.getTitle());
        clickPanel(R.id.bookmarkView);
        clickPanel(R.id.underlineView);
        assertTrue(stored(1).isBookmark() && stored(1).isUnderline());
        // The bookmark is linked to the new folder by its server id, and the row shows its
        // bookmark icon.
        assertEquals(folder.getServer_id(), stored(1).getBookmark_folder_id());
        assertEquals(View.VISIBLE, verse(0).getRootView().findViewById(R.id.bookmarkView).getVisibility());

        // A second underline click removes only the underline; bookmark and highlight stay.
        clickPanel(R.id.underlineView);
        Text text = stored(1);
        assertTrue(text.isBookmark() && !text.isUnderline() && text.isHighlight());

        // offView clears bookmark and highlight on the selected text 1 only.
        clickPanel(R.id.offView);
        text = stored(1);
        assertFalse(text.isBookmark() || text.isHighlight());
        assertTrue(stored(3).isHighlight());
    }

    @Test
    public void notesAreAddedAndEditedFromTheRow() throws Exception {
        select(1);
        openPanel();
        clickPanel(R.id.noteView);
        ((EditText) dialog().findViewById(R.id.noteEditText)).setText("Without form");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        // The positive button saves the note to text 2, and the row shows it with the default
        // folder title.
        assertEquals("Without form", stored(2).getNote());
        View row = list().getLayoutManager().findViewByPosition(1);
        TextView note = row.findViewById(R.id.noteTextView);
        assertEquals("Without form", note.getText().toString());
        assertEquals(activity.getString(R.string.default_folder_title), ((TextView) row.findViewById(R.id.foldersTextView)).getText().toString());

        // Tapping the shown note reopens the dialog filled with it; the neutral button deletes the
        // note.
        note.performClick();
        run(500);
        assertEquals("Without form", ((EditText) dialog().findViewById(R.id.noteEditText)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        run(500);
        assertFalse(stored(2).isNote());
    }

    /**
     * Native graphics lay the text out for real, so a touch lands on the letter it aims at.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void partOfAVerseIsMarkedAndRemoved() throws Exception {
        select(0);
        openPanel();
        clickPanel(R.id.selectableView);
        MarkerSpanTextView dialogText = dialog().findViewById(R.id.textTextView);
        // In this dialog the background has no click listener, and the positive button stays off
        // until some text is selected.
        assertFalse(dialog().findViewById(R.id.clickableBgContainer).hasOnClickListeners());
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Offsets 5..18 of the dialog text, which begins with the two characters of the verse
        // number.
        Selection.setSelection((Spannable) dialogText.getText(), 5, 18);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        ((ViewGroup) panel(R.id.colorPanelView)).getChildAt(3).performClick();
        run(1000);
        List<TextSpan> spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getByTextId(1);
        assertEquals(1, spans.size());
        assertEquals(TextSpanType.COLOR_4, spans.get(0).getTextSpanType());
        // Stored positions drop those two characters: 5 - 2 = 3 and 18 - 2 = 16, covering "the
        // beginning" in "In the beginning God created".
        assertEquals(3, spans.get(0).getStart_position());
        assertEquals(16, spans.get(0).getEnd_position());
        // Marking part of the verse leaves the whole-verse highlight unset.
        assertTrue(stored(1).getHighlight() == null);

        // Row text also starts with "1 ", so row offset 20 is stored position 18, inside the word
        // "God" and outside the colour span; the long press selects that word, which is then
        // bookmarked as 17..20.
        touch(verse(0), 2 + 18, true);
        clickPanel(R.id.actionButton);
        clickPanel(R.id.bookmarkView);
        spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getByTextId(1);
        assertEquals(2, spans.size());
        assertEquals(TextSpanType.BOOKMARK, spans.get(1).getTextSpanType());
        assertEquals(17, spans.get(1).getStart_position());
        assertEquals(20, spans.get(1).getEnd_position());
        run(500);

        // Row offset 10 is stored position 8, inside the colour span 3..16, so its remove panel
        // offers removing the colour and the bookmark is what remains.
        spans = removeSpanAt(2 + 8, R.string.action_panel_remove_color);
        assertEquals(1, spans.size());
        assertEquals(TextSpanType.BOOKMARK, spans.get(0).getTextSpanType());

        // A tap beside the remove panel closes it.
        touch(verse(0), 2 + 18, false);
        // Row offset 20 falls on the bookmark span, so its remove panel opens.
        assertTrue(panel(R.id.removeSpanView).isShown());
        clickPanel(R.id.clickableBgContainer);
        assertFalse(panel(R.id.removeSpanView).isShown());

        // An underline of a part ("heaven") opens its remove panel too.
        touch(verse(0), 2 + 35, true);
        clickPanel(R.id.actionButton);
        clickPanel(R.id.underlineView);
        assertEquals(2, DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getByTextId(1).size());
        spans = removeSpanAt(2 + 35, R.string.action_panel_remove_underline);
        assertEquals(1, spans.size());
        assertEquals(TextSpanType.BOOKMARK, spans.get(0).getTextSpanType());
    }

    /**
     * Taps the mark on part of verse 1 at the offset, checks its remove panel and removes it; gives
     * the verse's marks left.
     */
    private List<TextSpan> removeSpanAt(int offset, int removeTextId) throws InterruptedException {
        // A short tap on a part mark opens the remove panel for that mark; its label names the
        // kind of mark.
        touch(verse(0), offset, false);
        assertEquals(activity.getString(removeTextId), ((TextView) panel(R.id.removeSpanTextView)).getText().toString());
        clickPanel(R.id.removeSpanView);
        return DaoServiceFactory.getInstance().getService(TextSpanDBService.class).getByTextId(1);
    }

    @Test
    public void theChapterIsMarkedAsRead() throws Exception {
        // The complete button stores chapter 0 as read, checked through the first value the read
        // flag observable gives, and turns the button tint to the primary colour.
        click(R.id.completeButton);
        run(500);
        assertTrue(DaoServiceFactory.getInstance().getService(StatisticsDBService.class).isReadObservable(0).blockingFirst());
        assertEquals(activity.getColor(R.color.colorPrimary),
                ((com.google.android.material.floatingactionbutton.FloatingActionButton) page().getView().findViewById(R.id.completeButton))
                        .getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void toolbarOpensFavouritesAndSearch() throws Exception {
        // Favourites replaces the pages with FoldersListFragment; after back, search replaces them
        // with SearchFragment.
        activity.findViewById(R.id.favoritesButton).performClick();
        run(1500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FoldersListFragment);
        activity.onBackPressed();
        run(1500);
        activity.findViewById(R.id.searchButton).performClick();
        run(1500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
    }
}
