package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Reading the Bible text: a chapter page with its spans, the contents lists and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class TextDBServiceTest {

    private TextDBService service;

    @Before
    public void setUp() {
        service = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Test
    public void chapterPageLoadsInRankOrderWithItsSpans() {
        List<Text> genesis1 = TextDataService.getTextListObservable(1, 1).blockingFirst();
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(genesis1.get(2), 4, 7, 0, ActionType.COLOR, ColorUtil.ActionColor.COLOR_2, null);

        List<Text> page = TextDataService.getTextListObservable(1, 1).blockingFirst();
        assertEquals(31, page.size());
        for (int i = 0; i < page.size(); i++) {
            assertEquals(i + 1, (int) page.get(i).getRank());
        }
        assertEquals("And God said, Let there be light: and there was light.", page.get(2).getText());
        assertEquals(TextSpanType.COLOR_2, page.get(2).getTextSpanList().get(0).getTextSpanType());
        assertTrue(page.get(3).getTextSpanList().isEmpty());
    }

    @Test
    public void contentsListsChaptersVersesAndFirstTexts() {
        List<Integer> psalms = service.getChapterTextListObservable(19).blockingFirst();
        assertEquals(150, psalms.size());
        assertEquals(150, (int) psalms.get(149));

        Cursor cursor = service.getContentTextCursorObservable(43, 11).blockingFirst();
        assertEquals(57, cursor.getCount());
        cursor.moveToPosition(34);
        assertEquals(35, cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Position.name)));
        assertEquals(35, cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Rank.name)));
        cursor.close();

        List<Text> first = service.getFirstTextObservable(2).blockingGet();
        assertEquals(2, first.size());
        assertEquals(2, first.get(1).getPosition());
    }

    @Test
    public void searchMatchesWordsPhrasesAndScope() {
        assertEquals(1, service.searchObservable("Jesus wept", SearchType.ALL, true, false).blockingFirst().size());
        assertEquals(0, service.searchObservable("wept Jesus", SearchType.ALL, true, false).blockingFirst().size());
        assertEquals(3, service.searchObservable("wept Jesus", SearchType.NT, false, false).blockingFirst().size());
        assertEquals(0, service.searchObservable("jesu", SearchType.ALL, false, false).blockingFirst().size());
        assertTrue(service.searchObservable("jesu", SearchType.ALL, false, true).blockingFirst().size() > 900);
        assertEquals(0, service.searchObservable("Jesus", SearchType.OT, false, false).blockingFirst().size());
    }
}
