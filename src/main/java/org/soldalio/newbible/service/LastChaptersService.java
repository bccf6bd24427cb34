/*
 * Tracks recently read books in two places. The book being read lives only in memory, and the
 * earlier ones are saved as a comma-separated id list in private preferences. All public methods
 * share one lock.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The books read last, shown atop the contents. The book being read is the first chapter; it
 * joins the saved list, newest first, when the reader moves on to another book. Clearing the
 * first chapter (on a jump to a verse, or when the main screen closes) forgets it without
 * listing it, so the book that is opened next becomes the first chapter.
 */
public class LastChaptersService {

    static final int MAX_COUNT = 2;

    /**
     * -1 means no book is current; the >= 0 test below treats any negative value the same way.
     */
    private long firstChapterId = -1;

    private LastChaptersService() {
    }

    public static LastChaptersService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("last_chapters", Context.MODE_PRIVATE);
    }

    private List<Long> readIds() {
        List<Long> ids = new ArrayList<>();
        // Stored as ids each followed by a comma, such as "12,7,3,"; the empty default and the
        // trailing comma give empty pieces, which are skipped.
        for (String id : getPreferences().getString("ids", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    /**
     * Called for the book of each page shown, from any thread.
     */
    public synchronized void putChapterID(long bookId) {
        // Turning pages within one book returns here, so the preferences are written only when the
        // book changes.
        if (bookId == firstChapterId) {
            return;
        }
        if (firstChapterId >= 0) {
            List<Long> ids = readIds();
            // Long.valueOf makes this call remove(Object), which drops the id's older place
            // instead of the element at that index.
            ids.remove(Long.valueOf(firstChapterId));
            ids.add(0, firstChapterId);
            StringBuilder builder = new StringBuilder();
            // Keeps up to MAX_COUNT + 1 ids, one spare because a listed book the reader returns to
            // is hidden while it is current. Example: saved "7,3,5,", current 12 and new book 9
            // give "12,7,3," with 9 current.
            for (int i = 0; i < ids.size() && i < MAX_COUNT + 1; i++) {
                builder.append(ids.get(i)).append(',');
            }
            getPreferences().edit().putString("ids", builder.toString()).apply();
        }
        firstChapterId = bookId;
    }

    public synchronized void clearFirstChapter() {
        firstChapterId = -1;
    }

    /**
     * At most MAX_COUNT books, newest first, without the book being read.
     */
    public synchronized List<Chapter> getLastChaptersModels() {
        List<Chapter> chapters = new ArrayList<>();
        for (long id : readIds()) {
            Chapter chapter = id == firstChapterId ? null : ChapterCache.getInstance().getChapterById(id);
            if (chapter != null && chapters.size() < MAX_COUNT) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    private static class SingletonHelper {
        private static final LastChaptersService INSTANCE = new LastChaptersService();
    }
}
