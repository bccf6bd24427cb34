/*
 * Keeps the settings preview's verse list in a singleton until it is replaced.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.List;

/**
 * Keeps the verses of the settings preview in memory once they were read from the database.
 */
public class SettingsCache {

    private List textList;

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Null until the preview has loaded its verses.
     */
    public List getTextList() {
        return textList;
    }

    public void setTextList(List textList) {
        this.textList = textList;
    }

    private static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }
}
