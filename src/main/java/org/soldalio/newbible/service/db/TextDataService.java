/*
 * Hands chapter pages to the reader from a one-shot preload map when one is ready and from
 * TextDBService otherwise. doLoadPageModels fills the map on the io scheduler, and
 * getTextListObservable removes the entry it uses, so each preloaded list is given out once. Both
 * sides lock the shared static map.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Text;

/**
 * Chapter pages for the reader. A page can be loaded ahead (doLoadPageModels) when the user picks
 * it elsewhere; the reader then takes that list once instead of reading the database again.
 */
public class TextDataService {

    /**
     * Key is "chapterId:num" as built by getKey; guarded by synchronizing on the map itself.
     */
    private static final Map<String, List<Text>> preloaded = new HashMap<>();

    private TextDataService() {
    }

    private static String getKey(long chapterId, int num) {
        return chapterId + ":" + num;
    }

    private static TextDBService getTextDBService() {
        return DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    public static Observable<List<Text>> getTextListObservable(long chapterId, int num) {
        return Observable.fromCallable(() -> {
            List<Text> texts;
            synchronized (preloaded) {
                // remove, not get: a later request for the same page reads the database again.
                texts = preloaded.remove(getKey(chapterId, num));
            }
            return texts != null ? texts : getTextDBService().getPageModels(chapterId, num);
        });
    }

    public static void doLoadPageModels(long chapterId, int chapterNum) {
        // A failed preload is dropped silently and leaves no entry, so the reader then falls back
        // to the database.
        Observable.fromCallable(() -> getTextDBService().getPageModels(chapterId, chapterNum))
                .subscribeOn(Schedulers.io())
                .subscribe(texts -> {
                    synchronized (preloaded) {
                        preloaded.put(getKey(chapterId, chapterNum), texts);
                    }
                }, throwable -> {
                });
    }
}
