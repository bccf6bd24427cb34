/*
 * One singleton wraps a private preferences file named "settings". Typed get and put helpers each
 * read or write one key, and every getter supplies its own default, so a fresh install needs no
 * setup. Colors default to color resources resolved at read time. Enum settings are stored by name
 * and read back with a fallback. Two flags live only in fields and reset when the process starts;
 * the start counters combine with firstLoad to decide the start dialogs.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;

/**
 * The user's settings, kept in SharedPreferences. Every setter writes through at once, so a value
 * survives a restart even when no save follows; save() flushes to disk before it returns and
 * saveAsync() leaves the flush to the background.
 */
public class Settings {

    /**
     * Changing this name would start every user from the defaults, since the old file would no
     * longer be read.
     */
    private static final String PREFERENCES_NAME = "settings";

    /**
     * Starts of the app after which the rate-us and the share dialogs are offered.
     */
    static final int RATE_US_START_COUNT = 5;
    /**
     * The share dialog needs more starts than the rate-us dialog: 8 against 5.
     */
    static final int SHARE_START_COUNT = 8;

    private static final int DEFAULT_FONT_SIZE = 18;
    private static final float DEFAULT_LINE_SPACING = 1.2f;

    /**
     * Per run of the app, not kept: the splash and the start flow (start counters, notification
     * permissions, the start dialogs) run once each time the app starts.
     */
    private boolean showSplash = true;
    /**
     * Cleared through setFirstLoad(false); while it is true, both dialog checks can pass.
     */
    private boolean firstLoad = true;

    private Settings() {
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Read each time, so the settings follow the application that is running.
     */
    private SharedPreferences getPreferences() {
        // getSharedPreferences returns the same cached object for a name within the process, so
        // calling it on every access costs little.
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    private int get(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    private void put(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so the next get
        // already sees the value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public void save() {
        getPreferences().edit().commit();
    }

    public void saveAsync() {
        getPreferences().edit().apply();
    }

    public boolean isDayMode() {
        return get("dayMode", true);
    }

    public void changeDayMode() {
        // A toggle: each call flips the stored value, starting from day mode.
        put("dayMode", !isDayMode());
    }

    public int getPageBgColor() {
        // The day or night color is picked at read time, so a change of mode shows on the next
        // read without copying colors.
        return isDayMode() ? getPageBgColorDay() : getPageBgColorNight();
    }

    public int getTextColor() {
        return isDayMode() ? getTextColorDay() : getTextColorNight();
    }

    public int getPageBgColorDay() {
        // Colors are stored as ARGB ints; the resource color applies until the user picks one.
        return get("pageBgColorDay", getColor(R.color.bg_color_default_day));
    }

    public void setPageBgColorDay(int color) {
        put("pageBgColorDay", color);
    }

    public int getPageBgColorNight() {
        return get("pageBgColorNight", getColor(R.color.bg_color_default_night));
    }

    public void setPageBgColorNight(int color) {
        put("pageBgColorNight", color);
    }

    public int getTextColorDay() {
        return get("textColorDay", getColor(R.color.text_color_default_day));
    }

    public void setTextColorDay(int color) {
        put("textColorDay", color);
    }

    public int getTextColorNight() {
        return get("textColorNight", getColor(R.color.text_color_default_night));
    }

    public void setTextColorNight(int color) {
        put("textColorNight", color);
    }

    /**
     * Never null: an unknown stored name gives SANS.
     */
    public FontTypeface getSettingsFontType() {
        // The value is stored by enum name, so renaming a FontTypeface constant makes old values
        // fall back to SANS.
        String name = getPreferences().getString("fontType", FontTypeface.SANS.name());
        try {
            return FontTypeface.valueOf(name);
        } catch (IllegalArgumentException e) {
            return FontTypeface.SANS;
        }
    }

    public void setSettingsFontType(FontTypeface fontType) {
        // fontType must not be null, because name() would throw NullPointerException.
        getPreferences().edit().putString("fontType", fontType.name()).apply();
    }

    public int getSettingsFontSize() {
        return get("fontSize", DEFAULT_FONT_SIZE);
    }

    public void setSettingsFontSize(int fontSize) {
        put("fontSize", fontSize);
    }

    public float getSettingsLineSpacing() {
        // Floats go through getFloat and putFloat directly, since the helpers above cover only int
        // and boolean.
        return getPreferences().getFloat("lineSpacing", DEFAULT_LINE_SPACING);
    }

    public void setSettingsLineSpacing(float lineSpacing) {
        getPreferences().edit().putFloat("lineSpacing", lineSpacing).apply();
    }

    public float getSettingsReadingSpeed() {
        return getPreferences().getFloat("readingSpeed", 1f);
    }

    public void setSettingsReadingSpeed(float readingSpeed) {
        getPreferences().edit().putFloat("readingSpeed", readingSpeed).apply();
    }

    public float getSettingsSpeechPitch() {
        return getPreferences().getFloat("speechPitch", 1f);
    }

    public void setSettingsSpeechPitch(float speechPitch) {
        getPreferences().edit().putFloat("speechPitch", speechPitch).apply();
    }

    /**
     * The saved language, or the first of the list when none was saved or it is gone. Null only
     * while the language list is empty.
     */
    public LanguageModel getSoundLanguage() {
        // Only the id is stored; SoundLanguageService resolves it and receives null when nothing
        // was saved.
        return SoundLanguageService.getInstance().getLanguageModel(getPreferences().getString("soundLanguage", null));
    }

    public void setSoundLanguage(LanguageModel language) {
        // A null language removes the key, because putString with null removes it, so the first
        // language applies again.
        getPreferences().edit().putString("soundLanguage", language == null ? null : language.getId()).apply();
    }

    public boolean isSettingsHideAudio() {
        return get("hideAudio", false);
    }

    public void setSettingsHideAudio(boolean hideAudio) {
        put("hideAudio", hideAudio);
    }

    /**
     * Keep the screen on while reading (see PowerManagerService).
     */
    public boolean isSettingsScreenStay() {
        return get("screenStay", false);
    }

    public void setSettingsScreenStay(boolean screenStay) {
        put("screenStay", screenStay);
    }

    public boolean isSettingsRedLetters() {
        return get("redLetters", false);
    }

    public void setSettingsRedLetters(boolean redLetters) {
        put("redLetters", redLetters);
    }

    public boolean isSettingsItalicWords() {
        return get("italicWords", false);
    }

    public void setSettingsItalicWords(boolean italicWords) {
        put("italicWords", italicWords);
    }

    public boolean isSearchExactPhrase() {
        return get("searchExactPhrase", false);
    }

    public void setSearchExactPhrase(boolean exactPhrase) {
        put("searchExactPhrase", exactPhrase);
    }

    public boolean isSearchPartial() {
        return get("searchPartial", false);
    }

    public void setSearchPartial(boolean partial) {
        put("searchPartial", partial);
    }

    public int getLastPage() {
        // The page position last read; 0 on the first start.
        return get("lastPage", 0);
    }

    public void setLastPage(int lastPage) {
        put("lastPage", lastPage);
    }

    /**
     * Stored only; the screens clear it before they reopen the reader or save their state.
     */
    public void setKillProcess(boolean killProcess) {
        put("killProcess", killProcess);
    }

    /**
     * Server id of the folder last chosen for a mark; 0 is the default folder.
     */
    public long getLastFolder() {
        // Stored as a long, unlike the int helpers, to hold a server id.
        return getPreferences().getLong("lastFolder", 0);
    }

    public void setLastFolder(long serverId) {
        getPreferences().edit().putLong("lastFolder", serverId).apply();
    }

    public ContentTypeFilter getContentTypeFilter() {
        // Uses the same name-based storage and fallback as the font type, defaulting to ALL.
        String name = getPreferences().getString("contentTypeFilter", ContentTypeFilter.ALL.name());
        try {
            return ContentTypeFilter.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ContentTypeFilter.ALL;
        }
    }

    public void setContentTypeFilter(ContentTypeFilter filter) {
        getPreferences().edit().putString("contentTypeFilter", filter.name()).apply();
    }

    public boolean isFavoritesBookList() {
        return get("favoritesBookList", false);
    }

    public void setFavoritesBookList(boolean bookList) {
        put("favoritesBookList", bookList);
    }

    public boolean isAllFavorites() {
        return get("allFavorites", false);
    }

    public void setAllFavorites(boolean allFavorites) {
        put("allFavorites", allFavorites);
    }

    public boolean isCommonNotesList() {
        return get("commonNotesList", true);
    }

    public void setCommonNotesList(boolean list) {
        put("commonNotesList", list);
    }

    public boolean isAnimateContentTitle() {
        return get("animateContentTitle", true);
    }

    public void setAnimateContentTitle(boolean animate) {
        put("animateContentTitle", animate);
    }

    public boolean isHintPagesSwipe() {
        return get("hintPagesSwipe", true);
    }

    public void setHintPagesSwipe(boolean hint) {
        put("hintPagesSwipe", hint);
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    /**
     * True until the rate-us or the share dialog has been shown in this run; the start counters
     * advance once per run while it holds.
     */
    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isShowBackupHint() {
        return get("showBackupHint", true);
    }

    public void setShowBackupHint(boolean showBackupHint) {
        put("showBackupHint", showBackupHint);
    }

    public void incStartAppCountRateUs() {
        // A missing count reads as 0, so the first call stores 1.
        put("startAppCountRateUs", get("startAppCountRateUs", 0) + 1);
    }

    /**
     * Starts the rate-us count again, which puts the dialog off by RATE_US_START_COUNT starts.
     */
    public void restoreStartAppCountRateUs() {
        put("startAppCountRateUs", 0);
    }

    public void incStartAppShareCount() {
        put("startAppShareCount", get("startAppShareCount", 0) + 1);
    }

    public void restoreStartAppShareCount() {
        // Zero puts the share dialog off by SHARE_START_COUNT starts.
        put("startAppShareCount", 0);
    }

    public boolean isShowEvaluationDialog() {
        // Example: after the fifth counted start the count is 5, and 5 >= 5, so the dialog is due
        // in that run while firstLoad holds.
        return isFirstLoad() && get("startAppCountRateUs", 0) >= RATE_US_START_COUNT;
    }

    public boolean isShowShareDialog() {
        // The same rule, with 8 starts.
        return isFirstLoad() && get("startAppShareCount", 0) >= SHARE_START_COUNT;
    }

    /**
     * Set only by a completed remove-ads purchase; the billing stand-in completes one only for a
     * product that a test's own call set paid.
     */
    public boolean isNoAdvertising() {
        return get("noAdvertising", false);
    }

    public void setNoAdvertising(boolean noAdvertising) {
        put("noAdvertising", noAdvertising);
    }

    public boolean isShowAdvertisingMenu() {
        // The menu shows for as long as ads have not been removed.
        return !isNoAdvertising();
    }

    /**
     * The AdMob "npa" extra: "1" asks for non-personalised ads, which stays so while no consent
     * was given.
     */
    public String getNonPersonalizedAdsStr() {
        // The reverse of the stored flag: personalised true gives "0", and a missing or false flag
        // gives "1".
        return get("personalizedAds", false) ? "0" : "1";
    }

    public void setPersonalizedAds(boolean personalizedAds) {
        put("personalizedAds", personalizedAds);
    }

    private static class SingletonHelper {
        /**
         * The holder class makes the JVM create INSTANCE once, thread-safely, on the first
         * getInstance call.
         */
        private static final Settings INSTANCE = new Settings();
    }
}
