/*
 * Keeps the list of books and a flat list of reader pages in a process-wide singleton, built on
 * first use from ChapterDBService's books and per-book chapter counts. Page positions index the
 * pages list, so position 0 is chapter 1 of the first book and the positions of a book run one
 * after another. Lookups call load first; load is synchronized and does nothing once pages has
 * entries. Both lists are replaced whole and held in volatile fields, so readers see either the
 * old or the new list.
 */
package org.soldalio.newbible.service.db.cache;

import android.database.Cursor;
import android.database.MatrixCursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.Settings;

/**
 * The books in canonical order and the reader's pages, one per chapter of each book, read once
 * from the database. A page is a Chapter whose num is the chapter number.
 */
public class ChapterCache {

    /**
     * Books in the order readAll returns them; getChapterByOrder relies on that order.
     */
    private volatile List<Chapter> chapterList = new ArrayList<>();
    /**
     * One Chapter copy per chapter number; a book with 3 chapters adds three entries with num 1, 2
     * and 3.
     */
    private volatile List<Chapter> pages = new ArrayList<>();

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static abstract class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }

    private synchronized void load() {
        // Only a non-empty page list marks the cache as loaded; when no book has a chapter count,
        // every call reads the database again.
        if (!pages.isEmpty()) {
            return;
        }
        ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        List<Chapter> chapters = service.readAll();
        Map<Long, Integer> counts = service.readChapterCounts();
        List<Chapter> newPages = new ArrayList<>();
        for (Chapter chapter : chapters) {
            Integer count = counts.get(chapter.getId());
            // A book missing from the counts map adds no pages.
            for (int num = 1; count != null && num <= count; num++) {
                Chapter page = new Chapter(chapter.getId(), chapter.getTitle(), chapter.getMode());
                page.setNum(num);
                newPages.add(page);
            }
        }
        chapterList = chapters;
        // pages is written last, so once another thread sees it non-empty, chapterList has already
        // been set.
        pages = newPages;
    }

    /**
     * 0 until the pages are read (ChapterDBService.getPagesCountObservable reads them).
     */
    public int getPageCount() {
        return pages.size();
    }

    public List<Chapter> getChapterList() {
        load();
        return chapterList;
    }

    public Chapter getChapterById(long id) {
        for (Chapter chapter : getChapterList()) {
            if (chapter.getId() == id) {
                return chapter;
            }
        }
        return null;
    }

    public String getChapterNameById(long id) {
        Chapter chapter = getChapterById(id);
        return chapter == null ? "" : chapter.getTitle();
    }

    /**
     * order is 1-based: 1 is Genesis.
     */
    public Chapter getChapterByOrder(int order) {
        List<Chapter> chapters = getChapterList();
        // Order 1 maps to index 0; 0, negatives and values past the last book give null.
        return order > 0 && order <= chapters.size() ? chapters.get(order - 1) : null;
    }

    public Chapter getByPagePosition(int position) {
        load();
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /**
     * The page of chapter chapterNum of book chapterId, 0 if there is none.
     */
    public int getPosition(long chapterId, int chapterNum) {
        load();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getId() == chapterId && pages.get(i).getNum() == chapterNum) {
                return i;
            }
        }
        // A missing chapter gives position 0, the same as the first page, so callers cannot tell
        // the two apart.
        return 0;
    }

    /**
     * The page the reader shows (Settings' last page).
     */
    public Chapter getCurrentChapter() {
        // Null when the saved last page lies outside the loaded pages.
        return getByPagePosition(Settings.getInstance().getLastPage());
    }

    public String getCurrentTitle() {
        Chapter chapter = getCurrentChapter();
        return chapter == null ? "" : chapter.getTitle();
    }

    /**
     * A new list on each call, nothing selected.
     */
    public List<SelectChapter> getSelectChapterList() {
        List<SelectChapter> list = new ArrayList<>();
        for (Chapter chapter : getChapterList()) {
            list.add(new SelectChapter(chapter.getId(), chapter.getTitle(), chapter.getMode()));
        }
        return list;
    }

    public Observable<List<ChapterViewModel>> getChapterViewListObservable() {
        return Observable.fromCallable(() -> {
            List<ChapterViewModel> list = new ArrayList<>();
            for (Chapter chapter : getChapterList()) {
                list.add(new ChapterViewModel(chapter));
            }
            return list;
        });
    }

    /**
     * Books whose title holds name, ignoring case, as a cursor with columns _id and TITLE.
     */
    public Observable<Cursor> searchObservable(String name) {
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "TITLE"});
            // A null or blank name searches for "", which every title contains, so all books are
            // returned.
            String search = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
            for (Chapter chapter : getChapterList()) {
                if (chapter.getTitle().toLowerCase(Locale.ROOT).contains(search)) {
                    cursor.addRow(new Object[]{chapter.getId(), chapter.getTitle()});
                }
            }
            return cursor;
        });
    }
}
