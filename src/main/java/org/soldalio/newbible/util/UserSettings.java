/*
 * Holds the account state as a lazily created singleton backed by a private SharedPreferences
 * file. The constructor loads all three values once. The user object is stored as Gson JSON. Reads
 * and setters work on the fields alone, so a change is lost unless save() follows, while clear()
 * resets memory and disk together.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.model.User;

/**
 * The signed-in user, the sign-in token and the time of the last synchronisation, kept in their
 * own SharedPreferences so that clear() signs out without touching the reading settings. Setters
 * change memory only; save() writes.
 */
public class UserSettings {

    /**
     * A file apart from the reading settings, so clearing it empties nothing else.
     */
    private static final String PREFERENCES_NAME = "user_settings";

    private User user;
    private String userToken;
    private long lastSync;

    /**
     * Runs once, on the first getInstance(), and needs BaseApplication's context to exist by then.
     * Missing keys give a null user and token and a sync time of 0.
     */
    private UserSettings() {
        SharedPreferences preferences = getPreferences();
        String userJson = preferences.getString("user", null);
        user = userJson == null ? null : new Gson().fromJson(userJson, User.class);
        userToken = preferences.getString("userToken", null);
        lastSync = preferences.getLong("lastSync", 0);
    }

    public static UserSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously, blocking the caller until the file is written. Putting a null
     * string removes that key, so a null user or token is stored as absent.
     */
    public void save() {
        getPreferences().edit()
                .putString("user", user == null ? null : new Gson().toJson(user))
                .putString("userToken", userToken)
                .putLong("lastSync", lastSync)
                .commit();
    }

    /**
     * Forgets the user, the token and the sync time, in memory and on disk.
     */
    public void clear() {
        user = null;
        userToken = null;
        lastSync = 0;
        // Wipes every key in this file, which holds only the three account values.
        getPreferences().edit().clear().commit();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and once,
     * guarded by class initialisation.
     */
    private static class SingletonHelper {
        private static final UserSettings INSTANCE = new UserSettings();
    }
}
