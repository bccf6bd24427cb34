/*
 * Keeps the history as one JSON array of strings under a single preferences key. Every call reads
 * and parses the whole array again, so there is no copy in memory to fall out of date. addSearch
 * rewrites the array, getLastSearch reads its head, and searchObservable filters it into a cursor
 * for the suggestion list.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

import org.soldalio.newbible.BaseApplication;

/**
 * Search history: the accepted queries, the newest first and each once, kept in SharedPreferences.
 * The hints of the search box are the earlier queries that contain the typed text.
 */
public class SearchHistoryService {

    private static final String PREFERENCES_NAME = "search_history";
    private static final String KEY_HISTORY = "history";
    /**
     * The oldest query is dropped once the history would grow past this count.
     */
    private static final int MAX_HISTORY = 50;

    private SearchHistoryService() {
    }

    public static SearchHistoryService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private List<String> getHistory() {
        // Gson returns a fresh mutable list, which addSearch edits in place before writing it
        // back.
        return new Gson().fromJson(getPreferences().getString(KEY_HISTORY, "[]"),
                new TypeToken<List<String>>() {}.getType());
    }

    /**
     * The newest query, or "" while the history is empty.
     */
    public String getLastSearch() {
        List<String> list = getHistory();
        return list.isEmpty() ? "" : list.get(0);
    }

    /**
     * Moves the query to the top; a query that differs only in case replaces the older one.
     */
    public synchronized void addSearch(String search) {
        List<String> list = getHistory();
        // Walking backwards keeps the indexes of the entries still to be checked valid while
        // matches are removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).equalsIgnoreCase(search)) {
                list.remove(i);
            }
        }
        list.add(0, search);
        // Example: with 50 queries stored, a new distinct query makes 51, and the oldest one, at
        // the end, is dropped.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        // apply writes asynchronously, so this method returns before the disk holds the new list.
        getPreferences().edit().putString(KEY_HISTORY, new Gson().toJson(list)).apply();
    }

    /**
     * Writes the history to disk before it returns.
     */
    public void save() {
        getPreferences().edit().commit();
    }

    /**
     * Earlier queries that contain the text, ignoring case, newest first, as a cursor with the
     * "_id" and "TITLE" columns that the hint adapter reads.
     */
    public Observable<Cursor> searchObservable(String text) {
        // fromCallable defers the read and the filtering until subscription, on the thread the
        // subscriber chooses.
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});
            // Empty text matches every query, because every string contains the empty string.
            String lowerText = text.toLowerCase(Locale.getDefault());
            List<String> list = getHistory();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toLowerCase(Locale.getDefault()).contains(lowerText)) {
                    // The _id is the query's position in the history, so 0 marks the newest.
                    cursor.addRow(new Object[]{i, list.get(i)});
                }
            }
            return cursor;
        });
    }

    private static class SingletonHelper {
        private static final SearchHistoryService INSTANCE = new SearchHistoryService();
    }
}
