/*
 * Each method returns a transformer for compose() that applies subscribeOn and observeOn together.
 * Every chain in the app therefore picks its threads in one place.
 */
package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler pairs for compose(): the work runs off the main thread (io for database, files and
 * network, a new thread for background tasks) and the results arrive on the main thread, where
 * the subscribers touch views.
 */
public abstract class RxUtil {

    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        // subscribeOn picks where the upstream work starts; observeOn moves only the emissions
        // below it to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        // newThread starts a fresh thread for each subscription instead of reusing the io pool.
        return upstream -> upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For view streams (clicks, text changes): subscribed on the main thread, as the view
     * bindings require, and brought back to it after operators such as debounce.
     */
    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        return upstream -> upstream.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
