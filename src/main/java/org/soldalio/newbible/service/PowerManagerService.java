/*
 * Holds one screen wake lock, made on the first start while the setting is on and reused after
 * that. Each start either renews its timeout or, with the setting off, releases it. The methods
 * are synchronized, so starts from different threads do not race on the lock.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.os.PowerManager;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.Settings;

/**
 * Keeps the screen on while the user reads, when the "keep screen on" setting is set. Each start()
 * (a screen resumed, a page turned) keeps it on for another STAY_TIME; after that the system's
 * own screen timeout applies again. With the setting off, start() lets the screen go.
 */
public class PowerManagerService {

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    static final long STAY_TIME = 10 * 60 * 1000;

    private PowerManager.WakeLock wakeLock;

    private PowerManagerService() {
    }

    public static PowerManagerService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public synchronized void start() {
        if (!Settings.getInstance().isSettingsScreenStay()) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            return;
        }
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // The screen wake lock is deprecated for FLAG_KEEP_SCREEN_ON, which needs a window;
            // this one is started from screens and pages alike.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "newbible:screenStay");
            // Not reference counted, so repeated acquires do not stack and one release frees the
            // lock; each timed acquire sets a new release time.
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(STAY_TIME);
    }

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }
}
