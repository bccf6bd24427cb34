package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for the helpers that have no other one.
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
    }
}
