package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import org.soldalio.newbible.BaseApplication;

/**
 * The user's settings, kept in SharedPreferences. Minimal version with the members the data layer
 * and ColorUtil call; the full class comes from the common helpers' branch.
 */
public class Settings {

    private Settings() {
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static abstract class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void save() {
        getPreferences().edit().commit();
    }

    public boolean isDayMode() {
        return getPreferences().getBoolean("dayMode", true);
    }

    public int getPageBgColor() {
        return getPreferences().getInt(isDayMode() ? "pageBgColorDay" : "pageBgColorNight", ContextCompat.getColor(
                BaseApplication.getContext(), isDayMode() ? R.color.bg_color_default_day : R.color.bg_color_default_night));
    }

    public int getTextColor() {
        return getPreferences().getInt(isDayMode() ? "textColorDay" : "textColorNight", ContextCompat.getColor(
                BaseApplication.getContext(), isDayMode() ? R.color.text_color_default_day : R.color.text_color_default_night));
    }

    public int getLastPage() {
        return getPreferences().getInt("lastPage", 0);
    }

    public void setLastPage(int lastPage) {
        getPreferences().edit().putInt("lastPage", lastPage).apply();
    }

    public void setHintPagesSwipe(boolean hint) {
        getPreferences().edit().putBoolean("hintPagesSwipe", hint).apply();
    }
}
