package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The user's marks: on whole verses and on parts of them, kept in folders; deleting a folder
 * clears only its own marks.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksTest {

    private TextDBService textService;
    private TextSpanDBService spanService;

    @Before
    public void setUp() {
        textService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        spanService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
    }

    /**
     * The stored text, read through a session of its own.
     */
    private Text readStored(long id) {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("niv.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        DaoSession session = new DaoMaster(db).newSession();
        Text text = session.getTextDao().load(id);
        text.setTextSpanList(session.getTextSpanDao().queryBuilder()
                .where(TextSpanDao.Properties.Text_id.eq(id)).list());
        db.close();
        return text;
    }

    @Test
    public void verseMarksAndSpansSaveLoadAndClear() {
        Text text = textService.readById(1);
        text.setActionType(ActionType.BOOKMARK, 7);
        text.setActionType(ColorUtil.ActionColor.COLOR_3, 8);
        text.setActionType("a note", 7);
        textService.save(text);
        Text stored = readStored(1);
        assertTrue(stored.isBookmark() && stored.isNote() && stored.isHighlight() && !stored.isUnderline());
        assertEquals(2, (int) stored.getHighlight());
        assertEquals(8, stored.getHighlight_folder_id());
        assertEquals("a note", stored.getNote());

        text.clearActionType(ActionType.BOOKMARK);
        textService.saveAll(Collections.singletonList(text));
        stored = readStored(1);
        assertFalse(stored.isBookmark());
        assertTrue(stored.isNote());
        text.clearAllType();
        textService.save(text);
        assertFalse(readStored(1).isNote() || readStored(1).isHighlight());

        spanService.addSpan(text, 0, 2, 7, ActionType.UNDERLINE, null, null);
        List<TextSpan> spans = spanService.addSpan(text, 3, 9, 7, ActionType.NOTE, null, "span note");
        assertEquals(2, spans.size());
        spans.get(1).setNote("changed");
        assertEquals("changed", spanService.saveNoteSpan(spans.get(1)).get(1).getNote());
        assertEquals("changed", readStored(1).getTextSpanList().get(1).getNote());
        assertEquals(1, spanService.removeSpan(spans.get(0)).size());
        spanService.removeAllByTextId(text.getId());
        assertTrue(spanService.getByTextId(1).isEmpty());
    }

    @Test
    public void deletingAFolderClearsOnlyItsOwnMarks() {
        FolderDBService folderService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        folderService.saveByResult("First");
        List<Folder> folders = folderService.readAll();
        Folder first = folders.get(1);
        first.setServer_id(100);
        folderService.save(first);
        folderService.saveByResult("Second");
        Folder second = folderService.readAll().get(2);
        assertEquals("Second", second.getTitle());

        Text text = textService.readById(5);
        text.setActionType(ActionType.BOOKMARK, first.getServer_id());
        text.setActionType("kept", second.getServer_id());
        textService.save(text);
        spanService.addSpan(text, 0, 3, first.getServer_id(), ActionType.UNDERLINE, null, null);
        spanService.addSpan(text, 4, 6, second.getServer_id(), ActionType.UNDERLINE, null, null);
        FolderViewModel counted = textService.folderCountObservable(
                Collections.singletonList(new FolderViewModel(second))).blockingFirst();
        assertEquals(2, counted.getCount());
        Chapter genesis = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readById(1);
        assertEquals(4, textService.chapterCountObservable(
                Collections.singletonList(new ChapterViewModel(genesis))).blockingFirst().getCount());

        folderService.deleteFolderObservable(first).blockingGet();

        Text stored = readStored(5);
        assertFalse(stored.isBookmark());
        assertEquals("kept", stored.getNote());
        List<TextSpan> spans = spanService.getByTextId(5);
        assertEquals(1, spans.size());
        assertEquals(second.getServer_id(), spans.get(0).getFolder_id());
        assertEquals(2, folderService.readAll().size());
        assertNull(folderService.readById(first.getId()));
    }
}
