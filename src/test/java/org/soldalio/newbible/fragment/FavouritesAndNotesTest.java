/*
 * Runs the favourites and common-notes screens from the app's start under Robolectric. Marks are
 * written straight into the DB through mark and TextSpanDBService; the test then taps through
 * folders, book lists, tabs, popups and dialogs, and checks both the rows on screen and the stored
 * data. resetState fixes the list-type settings and clears the back stack before each test, and
 * each test then starts the app itself. Screens are found with shown, which only returns visible
 * fragments. Most checks poll with waitFor, because the lists fill in asynchronously.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.recycler.FavoritesBookAdapter;
import org.soldalio.newbible.adapter.recycler.FolderAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Favourites (folders of marked verses) and common notes, each job run from the app's start the
 * way the user goes: drawer or reader toolbar, toolbar buttons, rows, dialogs.
 */
public class FavouritesAndNotesTest extends AppTestBase {

    /**
     * Database ids of the named verses, read and saved through TextDBService.
     */
    private static final long GENESIS_1_1 = 1;
    private static final long GENESIS_1_3 = 3;
    private static final long GENESIS_2_1 = 32;
    private static final long JOHN_3_16 = 26137;

    /**
     * Set by each test when it starts the app; the helpers read it.
     */
    private MainActivity main;

    @Before
    public void resetState() {
        Settings settings = Settings.getInstance();
        settings.setFavoritesBookList(false);
        settings.setCommonNotesList(true);
        settings.setAllFavorites(false);
        settings.save();
        BackStackService.getInstance().clear();
    }

    private static TextDBService texts() {
        return DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    /**
     * Writes one mark on a verse into the folder with that server id, 0 being the first folder,
     * General. A String becomes the verse's note text, an ActionType is set as is, and anything
     * else must be an ActionColor.
     */
    private static void mark(long textId, Object mark, long folderServerId) {
        Text text = texts().readById(textId);
        if (mark instanceof ActionType) {
            text.setActionType((ActionType) mark, folderServerId);
        } else if (mark instanceof String) {
            text.setActionType((String) mark, folderServerId);
        } else {
            text.setActionType((ColorUtil.ActionColor) mark, folderServerId);
        }
        texts().save(text);
    }

    /** Back from a folder's favourites to the folder list. */
    private void backToFolders() {
        // Waits until the folder screen is gone and the folder list is visible again, so the next
        // step taps the list.
        main.onBackPressed();
        waitFor(() -> shown(FolderFragment.class) == null && shown(FoldersListFragment.class) != null);
    }

    /**
     * Skips attached but hidden fragments, so a screen lying behind another does not count.
     */
    private <T extends Fragment> T shown(Class<T> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isVisible()) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    private void open(int menuViewId, Class<? extends Fragment> screen) throws Exception {
        main = startApp();
        main.findViewById(menuViewId).performClick();
        waitFor(() -> shown(screen) != null);
    }

    /**
     * The folder list when it is shown, otherwise the notes list.
     */
    private RecyclerView list() {
        return shown(FoldersListFragment.class) != null ? shown(FoldersListFragment.class).recyclerView
                : shown(NotesListFragment.class).recyclerView;
    }

    /** The list of the favourites tab on screen. */
    private RecyclerView page() {
        // A ViewPager keeps the neighbouring tabs attached, so getUserVisibleHint is what marks
        // the current one. The result is null while no tab qualifies, which is why the waits check
        // it first.
        FolderFragment folder = shown(FolderFragment.class);
        for (Fragment page : folder.getChildFragmentManager().getFragments()) {
            if (page.isVisible() && page.getUserVisibleHint()) {
                return ((FolderPageFragment) page).folderPageRecyclerView;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first view of the type in child order, the root
     * included.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks an action of a folder row's "more" popup. */
    private void folderMore(int position, int actionId) {
        // Opens the row's popup and clicks the action in the latest popup window's content.
        row(list(), position).findViewById(R.id.moreView).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(actionId).performClick();
    }

    private static long folderServerId(int index) {
        // Server id of the folder at that index of readAll; index 0 is General and index 1 the
        // folder made next.
        return DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll().get(index).getServer_id();
    }

    @Test
    public void favouritesShowFoldersWithCountsAndSwitchToBooks() throws Exception {
        // Two marks in folder 0, one in Genesis and one in John, none in Exodus.
        mark(GENESIS_1_1, ActionType.BOOKMARK, 0);
        mark(JOHN_3_16, "loved", 0);
        main = startApp();
        main.findViewById(R.id.favoritesButton).performClick();
        // Polls until the folder adapter is in place and General's count has caught up to the two
        // marks.
        waitFor(() -> shown(FoldersListFragment.class) != null && list().getAdapter() instanceof FolderAdapter
                && text(row(list(), 0), R.id.countTextView).equals("2"));
        assertEquals("General", text(row(list(), 0), R.id.titleTextView));

        main.findViewById(R.id.listBooksButton).performClick();
        waitFor(() -> list().getAdapter() instanceof FavoritesBookAdapter);
        // The switch to books is stored in Settings.
        assertTrue(Settings.getInstance().isFavoritesBookList());
        FavoritesBookAdapter books = (FavoritesBookAdapter) list().getAdapter();
        for (int i = 0; i < books.getItemCount(); i++) {
            String title = books.getModel(i).getChapter().getTitle();
            if (title.equals("Genesis") || title.equals("John") || title.equals("Exodus")) {
                View row = row(list(), i);
                String count = title.equals("Exodus") ? "0" : "1";
                // Rows bind asynchronously, so the test waits for this row's title and count.
                waitFor(() -> text(row, R.id.chapterTextView).equals(title) && text(row, R.id.countTextView).equals(count));
                // New Testament books are red.
                int color = ((TextView) row.findViewById(R.id.chapterTextView)).getCurrentTextColor();
                assertEquals(title.equals("John"), color == main.getColor(R.color.red_text));
            }
        }
        // The add button is for folders and is hidden in book mode.
        assertFalse(shown(FoldersListFragment.class).addButton.isShown());

        main.findViewById(R.id.listFoldersButton).performClick();
        waitFor(() -> list().getAdapter() instanceof FolderAdapter);
        assertFalse(Settings.getInstance().isFavoritesBookList());
    }

    @Test
    public void foldersAreCreatedRenamedPinnedAndDeletedWithTheirMarks() throws Exception {
        open(R.id.menuFavoritesView, FoldersListFragment.class);
        shown(FoldersListFragment.class).addButton.performClick();
        Button save = dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        EditText title = find(dialog().getWindow().getDecorView(), EditText.class);
        // A blank title keeps save disabled; any non-blank one enables it.
        title.setText("  ");
        waitFor(() -> !save.isEnabled());
        title.setText("Psalms");
        waitFor(save::isEnabled);
        save.performClick();
        // After saving, the adapter reports two headers and the new folder sits at row 1.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        FolderAdapter folders = (FolderAdapter) list().getAdapter();
        assertEquals(2, folders.getHeaderCount());
        assertEquals("Psalms", text(row(list(), 1), R.id.titleTextView));

        folderMore(1, R.id.renameView);
        EditText rename = find(dialog().getWindow().getDecorView(), EditText.class);
        assertEquals("Psalms", rename.getText().toString());
        rename.setText("Hymns");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(row(list(), 1), R.id.titleTextView).equals("Hymns"));

        // fixView toggles pinning. The first tap drops the header count to 1, moves Hymns to row 2
        // and stores getFix false; the second tap restores 2 headers.
        folderMore(1, R.id.fixView);
        waitFor(() -> ((FolderAdapter) list().getAdapter()).getHeaderCount() == 1);
        assertEquals("Hymns", text(row(list(), 2), R.id.titleTextView));
        assertFalse(DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll().get(1).getFix());
        folderMore(2, R.id.fixView);
        waitFor(() -> ((FolderAdapter) list().getAdapter()).getHeaderCount() == 2);

        // In Hymns go the bookmark on 1:1 and characters 0-3 of 1:3. The colour on 1:1 and
        // characters 4-7 of 1:3 stay in folder 0.
        long hymns = folderServerId(1);
        mark(GENESIS_1_1, ActionType.BOOKMARK, hymns);
        mark(GENESIS_1_1, ColorUtil.ActionColor.COLOR_1, 0);
        TextSpanDBService spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        spans.addSpan(texts().readById(GENESIS_1_3), 0, 3, hymns, ActionType.UNDERLINE, null, null);
        spans.addSpan(texts().readById(GENESIS_1_3), 4, 7, 0, ActionType.UNDERLINE, null, null);
        folderMore(1, R.id.deleteView);
        // The delete message opens with the quoted folder name.
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().startsWith("'Hymns'"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting takes the folder's marks with it and leaves folder 0's: 1:1 loses its bookmark
        // but keeps its highlight, and one span of 1:3 remains, still in folder 0.
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        Text text = texts().readById(GENESIS_1_1);
        assertFalse(text.isBookmark());
        assertTrue(text.isHighlight());
        assertEquals(1, spans.getByTextId(GENESIS_1_3).size());
        assertEquals(0, spans.getByTextId(GENESIS_1_3).get(0).getFolder_id());
        assertEquals(1, DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll().size());
    }

    @Test
    public void folderBookAndAllFavouritesListTheirMarksByTab() throws Exception {
        // Psalms becomes index 1 of readAll, so its server id is read after saving.
        DaoServiceFactory.getInstance().getService(FolderDBService.class).saveByResult("Psalms");
        long psalms = folderServerId(1);
        // General gets five entries: the bookmark on 1:1, the underline on John 3:16, the colour
        // span on 1:3, the note span on 1:1 and the note on 2:1. The colour on 1:1 goes to Psalms.
        mark(GENESIS_1_1, ActionType.BOOKMARK, 0);
        mark(GENESIS_1_1, ColorUtil.ActionColor.COLOR_2, psalms);
        mark(JOHN_3_16, ActionType.UNDERLINE, 0);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(texts().readById(GENESIS_1_3), 4, 7, 0, ActionType.COLOR, ColorUtil.ActionColor.COLOR_2, null);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(texts().readById(GENESIS_1_1), 0, 2, 0, ActionType.NOTE, null, "A garden path");
        mark(GENESIS_2_1, "Read in the garden", 0);
        open(R.id.menuFavoritesView, FoldersListFragment.class);
        waitFor(() -> list().getAdapter() instanceof FolderAdapter);

        row(list(), 0).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 5);
        FolderFragment folder = shown(FolderFragment.class);
        assertEquals("General", folder.localToolbar.getTitle().toString());
        assertEquals(14, folder.pagerTabs.getTabCount());
        // The tab at index 5 lists only the Genesis 1:3 entry.
        folder.viewPager.setCurrentItem(5);
        waitFor(() -> page().getAdapter() != null && page().getAdapter().getItemCount() == 1);
        assertEquals("Genesis 1:3", text(row(page(), 0), R.id.chapterTextView));

        backToFolders();
        // All favourites spans every folder: General's five entries plus Psalms' colour on 1:1
        // make 6.
        main.findViewById(R.id.allFavoritesButton).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 6);
        Toolbar toolbar = shown(FolderFragment.class).localToolbar;
        assertEquals("Favorites", toolbar.getTitle().toString());
        // This toolbar offers the switch back to the folder list.
        assertNotNull(toolbar.getMenu().findItem(R.id.listFoldersButton));

        backToFolders();
        main.findViewById(R.id.listBooksButton).performClick();
        waitFor(() -> list().getAdapter() instanceof FavoritesBookAdapter);
        // Row 0 of the book list is Genesis. It shows General's entries without John 3:16, plus
        // Psalms' colour: 5 in all.
        row(list(), 0).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 5);
        folder = shown(FolderFragment.class);
        assertEquals("Genesis", folder.localToolbar.getTitle().toString());
        MenuItem search = folder.localToolbar.getMenu().findItem(R.id.searchView);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("light", false);
        // Of the five entries, only the 1:3 one matches light. The word garden matches the note
        // span on 1:1 and the note on 2:1.
        waitFor(() -> page().getAdapter().getItemCount() == 1);
        assertEquals("Genesis 1:3", text(row(page(), 0), R.id.chapterTextView));
        // The words of a note, on a verse or on part of one, find its entry too.
        ((SearchView) search.getActionView()).setQuery("garden", false);
        waitFor(() -> page().getAdapter().getItemCount() == 2);
    }

    @Test
    public void entryOpensTheReaderAtItsVerseAndBackReturnsToTheSameTabAndRow() throws Exception {
        // 25 bookmarks on consecutive ids from GENESIS_2_1, all in folder 0.
        for (long id = GENESIS_2_1; id < GENESIS_2_1 + 25; id++) {
            mark(id, ActionType.BOOKMARK, 0);
        }
        open(R.id.menuFavoritesView, FoldersListFragment.class);
        waitFor(() -> list().getAdapter() instanceof FolderAdapter);
        row(list(), 0).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null);
        // Tab 1 lists the 25 bookmarks.
        shown(FolderFragment.class).viewPager.setCurrentItem(1);
        waitFor(() -> page().getAdapter() != null && page().getAdapter().getItemCount() == 25);

        row(page(), 10).performClick();
        waitFor(() -> shown(PagesFragment.class) != null);
        // The reader opens on the page of book 1, chapter 2, and the back stack remembers row 10.
        assertEquals(ChapterCache.getInstance().getPosition(1, 2), Settings.getInstance().getLastPage());
        assertEquals(10, BackStackService.getInstance().getTextPagePosition());

        main.onBackPressed();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 25);
        assertEquals(1, shown(FolderFragment.class).viewPager.getCurrentItem());
        LinearLayoutManager layout = (LinearLayoutManager) page().getLayoutManager();
        // Back restores tab 1 and scrolls until row 10 is the first visible row.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 10);
    }

    @Test
    public void allFavouritesComeBackFromTheReaderWithTheirListButtons() throws Exception {
        mark(JOHN_3_16, ActionType.BOOKMARK, 0);
        open(R.id.menuFavoritesView, FoldersListFragment.class);
        main.findViewById(R.id.allFavoritesButton).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 1);
        row(page(), 0).performClick();
        waitFor(() -> shown(PagesFragment.class) != null);

        main.onBackPressed();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 1);
        // Coming back from the reader rebuilds the all-favourites toolbar: its title, the books
        // switch, and no search.
        Toolbar toolbar = shown(FolderFragment.class).localToolbar;
        assertEquals("Favorites", toolbar.getTitle().toString());
        assertNotNull(toolbar.getMenu().findItem(R.id.listBooksButton));
        assertNull(toolbar.getMenu().findItem(R.id.searchView));
    }

    @Test
    public void longPressRemovesOnlyThatMark() throws Exception {
        mark(GENESIS_1_1, ActionType.BOOKMARK, 0);
        mark(GENESIS_1_1, ColorUtil.ActionColor.COLOR_4, 0);
        open(R.id.menuFavoritesView, FoldersListFragment.class);
        waitFor(() -> list().getAdapter() instanceof FolderAdapter);
        row(list(), 0).performClick();
        waitFor(() -> shown(FolderFragment.class) != null && page() != null && page().getAdapter() != null
                && page().getAdapter().getItemCount() == 2);

        // Row 0 is the bookmark entry. After confirming, only that mark is removed: the COLOR_4
        // highlight and the folder screen stay.
        assertTrue(row(page(), 0).performLongClick());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> page().getAdapter().getItemCount() == 1);
        Text text = texts().readById(GENESIS_1_1);
        assertFalse(text.isBookmark());
        assertEquals(3, (int) text.getHighlight());
        assertNotNull(shown(FolderFragment.class));
    }

    @Test
    public void commonNotesAreAddedSearchedShownAsGridEditedAndDeleted() throws Exception {
        open(R.id.menuCommonNotesView, NotesListFragment.class);
        NotesListFragment notes = shown(NotesListFragment.class);
        notes.addButton.performClick();
        Button save = dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        // An empty note cannot be saved.
        waitFor(() -> !save.isEnabled());
        ((EditText) dialog().findViewById(R.id.textEditText)).setText(" The Lord is my shepherd ");
        // The saved text is trimmed, as the search result below shows.
        waitFor(save::isEnabled);
        save.performClick();
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        // A note with only a title is accepted too.
        notes.addButton.performClick();
        ((EditText) dialog().findViewById(R.id.titleEditText)).setText("Prayers");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        assertFalse(text(row(list(), 0), R.id.dateTextView).isEmpty());

        SearchView search = (SearchView) notes.mToolbar.getMenu().findItem(R.id.search).getActionView();
        // The search ignores case, and an empty query brings back both notes.
        search.setQuery("SHEPHERD", false);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("The Lord is my shepherd", text(row(list(), 0), R.id.textTextView));
        search.setQuery("", false);
        waitFor(() -> list().getAdapter().getItemCount() == 2);

        // listTypeButton switches to the grid, which is stored in Settings, and the rows become
        // NoteGridViewHolder.
        main.findViewById(R.id.listTypeButton).performClick();
        waitFor(() -> !Settings.getInstance().isCommonNotesList());
        waitFor(() -> list().findViewHolderForAdapterPosition(0) instanceof NoteGridViewHolder);

        // The grid's order is not assumed; the Prayers row is found by its title.
        int prayers = text(row(list(), 0), R.id.titleTextView).equals("Prayers") ? 0 : 1;
        row(list(), prayers).performClick();
        ((EditText) dialog().findViewById(R.id.textEditText)).setText("for the family");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(row(list(), prayers), R.id.textTextView).equals("for the family"));

        // A long press asks to delete; confirming leaves only the shepherd note.
        assertTrue(row(list(), prayers).performLongClick());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("The Lord is my shepherd", text(row(list(), 0), R.id.textTextView));
    }
}
