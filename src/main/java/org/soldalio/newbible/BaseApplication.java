package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * The application. It keeps the application context for the helpers that have no other one and
 * opens the database (copied from the assets on first start) for the database services.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initDataBase();
        // Both load in the background: the reading fonts and the speech language list.
        TypefaceUtil.getInstance().initFonts(this);
        SoundLanguageService.getInstance().init(this);
    }

    /**
     * After a failed copy there is no database: MainActivity.copyDbError is set and LaunchActivity
     * shows the error instead of opening the app.
     */
    private void initDataBase() {
        DataBaseOpenHelper helper = new DataBaseOpenHelper(this);
        if (helper.getDb() != null) {
            DaoServiceFactory.getInstance().setDaoSession(new DaoMaster(helper.getDb()).newSession());
        }
    }
}
