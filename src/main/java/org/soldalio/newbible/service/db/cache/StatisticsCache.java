/*
 * Keeps a copy of all reading records in a singleton, reloaded on demand either in the background
 * or on the calling thread. reload and getRecords share the object's lock, so a reader never sees
 * a half-replaced list, and getRecords hands out a copy so callers cannot change the cache.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.ReadChapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

/**
 * Keeps the reading records (the chapters marked read and when) in memory, so the statistics
 * headers are worked out without reading the database each time.
 */
public class StatisticsCache {

    /**
     * Null until the first reload; getRecords loads on first use.
     */
    private List<ReadChapter> records;

    public static StatisticsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** Reloads the records from the database off the calling thread. */
    public void updateHeaderCache() {
        // Errors are ignored, so a failed reload keeps the previous records.
        Completable.fromAction(this::reload)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, error -> {
                });
    }

    /** Reloads the records from the database on the calling thread. */
    public synchronized void reload() {
        records = new ArrayList<>(DaoServiceFactory.getInstance().getService(StatisticsDBService.class).readAll());
    }

    public synchronized List<ReadChapter> getRecords() {
        if (records == null) reload();
        // A copy, so changing the returned list leaves the cache as it is.
        return new ArrayList<>(records);
    }

    private static class SingletonHelper {
        private static final StatisticsCache INSTANCE = new StatisticsCache();
    }
}
