/*
 * Reads the book rows (Chapter entities) in id order, and uses a raw SQL query over the TEXT table
 * to find how many chapters each book has. ChapterCache lays out one page per chapter from these.
 * getPagesCountObservable runs that layout lazily, when it is subscribed.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.ChapterDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The books and the chapter count of each, from which ChapterCache builds the pages.
 */
public class ChapterDBService extends BaseDBService<Chapter> {

    protected ChapterDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Chapter, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getChapterDao();
    }

    /**
     * The books in canonical order.
     */
    @Override
    public List<Chapter> readAll() {
        // Ordering by id alone is what gives the canonical order, so book ids must follow it.
        return dao.queryBuilder().orderAsc(ChapterDao.Properties.Id).list();
    }

    /**
     * Number of chapters of each book, by book id.
     */
    public Map<Long, Integer> readChapterCounts() {
        // LinkedHashMap keeps the rows in the order the query returns them.
        Map<Long, Integer> counts = new LinkedHashMap<>();
        // The highest CHAPTER_NUM for each CHAPTER_ID is taken as the chapter count, which holds
        // only while each book's chapters are numbered from 1 with no gaps. A book with no TEXT
        // rows gets no entry. The cursor closes when the try block ends.
        try (Cursor cursor = dao.getDatabase().rawQuery(
                "SELECT CHAPTER_ID, MAX(CHAPTER_NUM) FROM TEXT GROUP BY CHAPTER_ID", null)) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getLong(0), cursor.getInt(1));
            }
        }
        return counts;
    }

    /**
     * Number of chapter pages; fills ChapterCache.
     */
    public Observable<Integer> getPagesCountObservable() {
        return Observable.fromCallable(() -> {
            // Called first so that the cache holds the chapter list before the page count is read.
            ChapterCache.getInstance().getChapterList();
            return ChapterCache.getInstance().getPageCount();
        });
    }
}
