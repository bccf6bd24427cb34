/*
 * Starts the process by storing the application context in a static field, opening the database
 * and handing DaoServiceFactory a DAO session built on it. It then starts the background loaders
 * and flags the splash. The context is stored before anything else runs, so the helpers started
 * afterwards can already reach it through getContext. getContext returns null until onCreate has
 * run.
 */
package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * The application. It keeps the application context for the helpers that have no other one and
 * opens the database (copied from the assets on first start) for the database services.
 */
public class BaseApplication extends Application {

    /**
     * Holds the process-wide application context rather than an activity, so holding it cannot
     * keep a screen alive.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because initDataBase and the loaders below may call getContext.
        context = getApplicationContext();
        initDataBase();
        // These load in the background: the reading fonts, the speech language list and the mark
        // signs drawn in the text.
        TypefaceUtil.getInstance().initFonts(this);
        SoundLanguageService.getInstance().init(this);
        BitmapSpanUtil.getInstance().init(this);
        // The splash and the start-up work behind it (start counters, notification permissions,
        // reminders, start dialogs) run once in each process.
        Settings.getInstance().setShowSplash(true);
    }

    /**
     * After a failed copy there is no database: MainActivity.copyDbError is set and LaunchActivity
     * shows the error instead of opening the app.
     */
    private void initDataBase() {
        DataBaseOpenHelper helper = new DataBaseOpenHelper(this);
        // Without a database, no DAO session is made and DaoServiceFactory keeps none.
        if (helper.getDb() != null) {
            DaoServiceFactory.getInstance().setDaoSession(new DaoMaster(helper.getDb()).newSession());
        }
    }
}
