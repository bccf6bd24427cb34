/*
 * Keeps one ReadChapter record per page that is marked read, and turns these records into per-book
 * counts and a header summary. setReadObservable replaces a page's records and reloads
 * StatisticsCache, which getStatisticsObservable and readHeaderObservable then read from. getBooks
 * lists a mode's books from ChapterCache with their counts from ChapterDBService. buildHeader does
 * all the date arithmetic on local day numbers, and each observable does its work when subscribed.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.ReadChapterDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.ReadChapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.service.backup.BackupService;

/**
 * Reading statistics: one record per chapter page the reader marks read, with its book and the
 * time it was marked. Modes: 0 all books, 1 the Old Testament, 2 the New Testament.
 */
public class StatisticsDBService extends BaseDBService<ReadChapter> {

    protected StatisticsDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<ReadChapter, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getReadChapterDao();
    }

    private List<ReadChapter> readByPage(int page) {
        // Callers treat a page as read when it has any record at all.
        return dao.queryBuilder().where(ReadChapterDao.Properties.Page.eq(page)).list();
    }

    /** The books of a mode, each with its number of chapters and none read. */
    private static List<StatisticsChapterModel> getBooks(int mode) {
        // Fetched through the factory, so this static helper needs the factory's session to be
        // set.
        Map<Long, Integer> chapterCounts = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readChapterCounts();
        List<StatisticsChapterModel> books = new ArrayList<>();
        for (Chapter book : ChapterCache.getInstance().getChapterList()) {
            // Mode 0 keeps every book; any other value keeps only the books of that mode.
            if (mode != 0 && book.getMode() != mode) continue;
            Integer count = chapterCounts.get(book.getId());
            // A book with no TEXT rows is listed with 0 chapters.
            books.add(new StatisticsChapterModel(book.getId(), book.getTitle(), book.getMode(), count == null ? 0 : count, 0));
        }
        return books;
    }

    /** Days since the epoch in the device's time zone, so that records of one day share a number. */
    private static long dayNumber(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The zone and daylight offsets for that instant are added before dividing, so days change
        // at local midnight. For example, at UTC+3 a record made at 22:00 UTC gets the next day's
        // number.
        return (time + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / CalendarUtil.DAY;
    }

    /**
     * The header of a mode from the given records at the given time: the share of the mode's
     * chapters read, chapters read yesterday and today, the number of days with reading, the share
     * read in the last seven days, and the chapters read per day from the first reading day to today.
     */
    static StatisticsHeaderModel buildHeader(List<StatisticsChapterModel> books, List<ReadChapter> records, long now) {
        Set<Long> bookIds = new HashSet<>();
        int all = 0;
        for (StatisticsChapterModel book : books) {
            bookIds.add(book.getId());
            all += book.getAllCount();
        }
        Map<Long, Integer> perDay = new HashMap<>();
        int read = 0;
        // Stays at Long.MAX_VALUE when no record matches, so the progress loop never runs and
        // progress comes out empty.
        long firstDay = Long.MAX_VALUE;
        for (ReadChapter record : records) {
            // Records of books outside the mode count toward nothing.
            if (!bookIds.contains(record.getChapter_id())) continue;
            read++;
            long day = dayNumber(record.getDate());
            Integer count = perDay.get(day);
            perDay.put(day, count == null ? 1 : count + 1);
            firstDay = Math.min(firstDay, day);
        }
        long today = dayNumber(now);
        int week = 0;
        List<Integer> progress = new ArrayList<>();
        // One entry per calendar day, including days with no reading. For example, reading on days
        // 100 and 102 with today at 103 gives the counts for 100, then 0, then the counts for 102,
        // then 0.
        for (long day = firstDay; day <= today; day++) {
            Integer count = perDay.get(day);
            progress.add(count == null ? 0 : count);
            // Seven days means today and the six days before it.
            if (day > today - 7 && count != null) week += count;
        }
        Integer yesterday = perDay.get(today - 1);
        Integer todayCount = perDay.get(today);
        // A mode with no chapters gets 0 for both shares, and getPercent is not called with a zero
        // total. perDay.size() is the number of distinct days with reading.
        return new StatisticsHeaderModel(all == 0 ? 0 : AppUtil.getPercent(read, all, 1),
                yesterday == null ? 0 : yesterday, todayCount == null ? 0 : todayCount, perDay.size(),
                all == 0 ? 0 : (int) AppUtil.getPercent(week, all, 0), progress);
    }

    public Observable<Boolean> isReadObservable(int page) {
        return Observable.fromCallable(() -> !readByPage(page).isEmpty());
    }

    /** Marks a chapter page read now, or not read; emits the new state. */
    public Observable<Boolean> setReadObservable(int page, long chapterId, boolean read) {
        return Observable.fromCallable(() -> {
            // Deleting first means the page has at most one record after this call, whichever
            // state is set.
            dao.deleteInTx(readByPage(page));
            if (read) {
                ReadChapter record = new ReadChapter();
                record.setPage(page);
                record.setChapter_id(chapterId);
                record.setDate(System.currentTimeMillis());
                dao.insert(record);
            }
            // Reloaded after the write so that cache readers see the new state.
            StatisticsCache.getInstance().reload();
            BackupService.onUserDataChanged();
            return read;
        });
    }

    /** The books of a mode with their chapter counts; read counts follow from getStatisticsObservable. */
    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        return Observable.fromCallable(() -> getBooks(mode));
    }

    /** Emits each book again with the number of its chapters read. */
    public Observable<StatisticsChapterModel> getStatisticsObservable(List<StatisticsChapterModel> models) {
        return Observable.defer(() -> {
            Map<Long, Integer> readCounts = new HashMap<>();
            // Counts come from the cached records, not from the database, so they reflect the last
            // reload.
            for (ReadChapter record : StatisticsCache.getInstance().getRecords()) {
                Integer count = readCounts.get(record.getChapter_id());
                readCounts.put(record.getChapter_id(), count == null ? 1 : count + 1);
            }
            List<StatisticsChapterModel> counted = new ArrayList<>();
            for (StatisticsChapterModel model : models) {
                Integer count = readCounts.get(model.getId());
                // New model objects are built, so the models passed in keep their old read counts.
                counted.add(new StatisticsChapterModel(model.getId(), model.getTitle(), model.getMode(),
                        model.getAllCount(), count == null ? 0 : count));
            }
            return Observable.fromIterable(counted);
        });
    }

    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        // The current time is passed in, which keeps buildHeader's result fixed for a given list
        // and time.
        return Observable.fromCallable(() -> buildHeader(getBooks(mode), StatisticsCache.getInstance().getRecords(),
                System.currentTimeMillis()));
    }
}
