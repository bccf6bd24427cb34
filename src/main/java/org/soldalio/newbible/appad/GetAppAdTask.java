/*
 * The server call runs on each subscription, on the subscriber's scheduler. Its list replaces the
 * stored one before it is emitted.
 */
package org.soldalio.newbible.appad;

import io.reactivex.Observable;

import java.util.List;

import standin.AppAdServer;

/**
 * Asks the own-app ad server for the apps to promote and keeps the answer in AppAdStorage. The
 * caller picks the threads.
 */
public abstract class GetAppAdTask {

    public static Observable<List<String>> loadAds() {
        return Observable.fromCallable(AppAdServer::getAppAds)
                .doOnNext(AppAdStorage.getInstance()::setAppAds);
    }
}
