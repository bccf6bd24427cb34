/*
 * Both tests rely on the Robolectric application start having already copied the database. The
 * first reads it back through the chapter service. The second deletes the file and builds a
 * DataBaseOpenHelper over a context whose asset manager is empty. copyDbError is a static flag, so
 * the second test resets it to keep it from carrying over into later tests.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Chapter;

/**
 * The database start: BaseApplication copies assets/niv.sqlite on first start and hands the
 * session to DaoServiceFactory; a failed copy leaves no database behind and sets the error flag.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseStartTest {

    @Test
    public void firstStartCopiesTheDatabase() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context.getDatabasePath("niv.sqlite").exists());

        List<Chapter> books = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll();
        assertEquals(66, books.size());
        assertEquals("Genesis", books.get(0).getTitle());
        // Index 38 is the last book with mode 1 and index 39 the first with mode 2; plans of
        // chapter mode 2 start from that boundary.
        assertEquals(1, books.get(38).getMode());
        assertEquals(2, books.get(39).getMode());
        // 1189 pages, the same number as the chapters across all 66 books.
        assertEquals(1189, (int) DaoServiceFactory.getInstance().getService(ChapterDBService.class)
                .getPagesCountObservable().blockingFirst());
    }

    @Test
    public void failedCopyLeavesNoDatabaseAndSetsCopyDbError() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File dbFile = context.getDatabasePath("niv.sqlite");
        assertTrue(dbFile.delete());
        // An AssetManager created through its constructor by reflection holds no assets, so
        // opening niv.sqlite from it fails.
        AssetManager noAssets = AssetManager.class.getDeclaredConstructor().newInstance();

        // Constructing the helper is enough to run the copy; no open call is needed before the
        // checks.
        DataBaseOpenHelper helper = new DataBaseOpenHelper(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        });

        assertFalse(dbFile.exists());
        assertNull(helper.getDb());
        assertTrue(MainActivity.copyDbError);
        MainActivity.copyDbError = false;
    }
}
