/*
 * Re-arms the reminder alarms from the database. checkAsyncNotifications runs checkNotifications
 * on an RxJava io thread, which hands every daily verse and plan to NotificationDataService to set
 * or cancel its alarm.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * Sets again, at each start, the alarm of every daily verse and plan whose reminder is on.
 */
public abstract class NotificationService {

    public static void checkAsyncNotifications(Context context) {
        // The application context outlives whichever activity called, so the background run keeps
        // no activity alive.
        Context appContext = context.getApplicationContext();
        Completable.fromAction(() -> checkNotifications(appContext))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Runs on the calling thread and reads the database.
     */
    static void checkNotifications(Context context) {
        NotificationDataService notificationDataService = NotificationDataService.getInstance();
        for (DailyVerse verse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll()) {
            notificationDataService.addOrUpdateVerse(verse, context);
        }
        for (Plan plan : DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll()) {
            notificationDataService.addOrUpdatePlan(plan, context);
        }
    }
}
