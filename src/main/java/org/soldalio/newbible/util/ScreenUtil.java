/*
 * Reads resources from the application context rather than from an activity, so values follow the
 * app-wide configuration. The keyboard helpers are static and do nothing on null. The instance
 * methods wrap static lookups for callers that hold the singleton.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;

import org.soldalio.newbible.BaseApplication;

/**
 * Screen sizes, dimension resources and the soft keyboard.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static Resources getResources() {
        // The application context is used, so no activity is held.
        return BaseApplication.getContext().getResources();
    }

    public static int getDimenPixelSize(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public int getPixelSize(@DimenRes int dimenRes) {
        return getDimenPixelSize(dimenRes);
    }

    public int getScreenWidth() {
        // The width in pixels for the current orientation, from the app's display metrics.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A tablet is a screen at least 600dp wide on its shorter side.
     */
    public boolean isTablet() {
        // smallestScreenWidthDp does not depend on orientation, so a phone turned sideways is
        // still not a tablet.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view supplies a window token, which is enough for the
        // input method to hide.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method shows only for the view that has it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT is a request the system may decline, for example while a hardware
            // keyboard is attached.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static class SingletonHelper {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }
}
