package org.soldalio.newbible.service.db.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The favourites pages: which marks a folder, a book or all favourites hold, and how the tabs
 * split them by kind and colour and the search narrows them.
 * Marks: Genesis 1:1 bookmark in folder A and colour 3 in folder B; a colour 3 span on Genesis
 * 1:3 in A; John 3:16 underlined in A.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderPageCacheTest {

    private static final long GENESIS_1_1 = 1;
    private static final long GENESIS_1_3 = 3;
    private static final long JOHN_3_16 = 26137;

    private final FolderPageCache cache = FolderPageCache.getInstance();
    private long folderA;

    private long newFolder(String title) throws InterruptedException {
        // server ids are creation times in milliseconds
        Thread.sleep(2);
        FolderDBService folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        return folders.readById(folders.saveByResult(title)).getServer_id();
    }

    private void mark(long textId, Object type, long folderServerId) {
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        Text text = texts.readById(textId);
        if (type instanceof ActionType) {
            text.setActionType((ActionType) type, folderServerId);
        } else {
            text.setActionType((ColorUtil.ActionColor) type, folderServerId);
        }
        texts.save(text);
    }

    @Before
    public void setUp() throws InterruptedException {
        folderA = newFolder("A");
        long folderB = newFolder("B");
        mark(GENESIS_1_1, ActionType.BOOKMARK, folderA);
        mark(GENESIS_1_1, ColorUtil.ActionColor.COLOR_3, folderB);
        mark(JOHN_3_16, ActionType.UNDERLINE, folderA);
        Text text = DaoServiceFactory.getInstance().getService(TextDBService.class).readById(GENESIS_1_3);
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(text, 4, 7, folderA, ActionType.COLOR, ColorUtil.ActionColor.COLOR_3, null);
    }

    /**
     * Each entry as "text id:kind", kind SPAN for a mark on part of a verse.
     */
    private List<String> page(boolean all, ActionType type, int color, String search) {
        List<String> list = new ArrayList<>();
        for (TextViewModel model : cache.getPageModelsSingle(all, type, color, search).blockingGet()) {
            list.add(model.getText().getId() + ":" + (model.getActionType() == null ? "SPAN" : model.getActionType()));
        }
        return list;
    }

    @Test
    public void folderPagesHoldOnlyThatFoldersMarksSplitByKindAndColour() {
        cache.loadModelsByFolderIdObservable(folderA).blockingGet();

        assertEquals(List.of("1:BOOKMARK", "3:SPAN", "26137:UNDERLINE"), page(true, null, -1, ""));
        assertEquals(List.of("1:BOOKMARK"), page(false, ActionType.BOOKMARK, -1, ""));
        assertEquals(List.of("26137:UNDERLINE"), page(false, ActionType.UNDERLINE, -1, ""));
        // Genesis 1:1's colour 3 is in folder B: only the span of folder A is on the colour 3 page
        assertEquals(List.of("3:SPAN"), page(false, ActionType.COLOR, 2, ""));
        assertEquals(List.of(), page(false, ActionType.COLOR, 0, ""));
        assertEquals(List.of(), page(false, ActionType.NOTE, -1, ""));
        // search by book name or verse text, case ignored
        assertEquals(List.of("26137:UNDERLINE"), page(true, null, -1, "john"));
        assertEquals(List.of("3:SPAN"), page(true, null, -1, "Light"));
    }

    @Test
    public void allFavouritesAndBookPagesTakeEveryFolder() {
        cache.loadAllFavoritesObservable().blockingGet();
        assertEquals(List.of("1:BOOKMARK", "1:COLOR", "3:SPAN", "26137:UNDERLINE"), page(true, null, -1, null));
        assertEquals(List.of("1:COLOR", "3:SPAN"), page(false, ActionType.COLOR, 2, null));

        cache.reloadObservable(1, false, false).blockingFirst();
        assertEquals(List.of("1:BOOKMARK", "1:COLOR", "3:SPAN"), page(true, null, -1, null));

        // a removed mark leaves the page once the cache is loaded again
        Text text = DaoServiceFactory.getInstance().getService(TextDBService.class).readById(GENESIS_1_1);
        text.clearActionType(ActionType.BOOKMARK);
        DaoServiceFactory.getInstance().getService(TextDBService.class).save(text);
        cache.reloadObservable(0, false, true).blockingFirst();
        assertEquals(List.of("1:COLOR", "3:SPAN", "26137:UNDERLINE"), page(true, null, -1, null));
    }
}
