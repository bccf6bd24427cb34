package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.holybible.nivbible.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.model.FontTypeface;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Settings settings = Settings.getInstance();

    @Test
    public void firstStartDefaults() {
        assertTrue(settings.isDayMode());
        assertTrue(settings.isFirstLoad());
        assertTrue(settings.isShowSplash());
        assertTrue(settings.isHintPagesSwipe());
        assertTrue(settings.isShowBackupHint());
        assertFalse(settings.isNoAdvertising());
        assertTrue(settings.isShowAdvertisingMenu());
        assertEquals(FontTypeface.SANS, settings.getSettingsFontType());
        assertEquals(ContextCompat.getColor(context, R.color.bg_color_default_day), settings.getPageBgColor());

        settings.changeDayMode();
        assertEquals(ContextCompat.getColor(context, R.color.bg_color_default_night), settings.getPageBgColor());
        assertEquals(ContextCompat.getColor(context, R.color.text_color_default_night), settings.getTextColor());
    }

    /**
     * After save() the file on disk holds every value; a second preferences object loaded from a
     * copy of it, as at the next start, reads them all back.
     */
    @Test
    public void savedValuesSurviveRestart() throws Exception {
        settings.changeDayMode();
        settings.setLastPage(42);
        settings.setLastFolder(7L);
        settings.setSettingsFontType(FontTypeface.SERIF);
        settings.setSettingsLineSpacing(1.5f);
        settings.save();

        File dir = new File(context.getDataDir(), "shared_prefs");
        Files.copy(new File(dir, "settings.xml").toPath(), new File(dir, "restart.xml").toPath());
        SharedPreferences restarted = context.getSharedPreferences("restart", Context.MODE_PRIVATE);
        assertEquals(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getAll(), restarted.getAll());

        assertFalse(settings.isDayMode());
        assertEquals(42, settings.getLastPage());
        assertEquals(7L, settings.getLastFolder());
        assertEquals(FontTypeface.SERIF, settings.getSettingsFontType());
        assertEquals(1.5f, settings.getSettingsLineSpacing(), 0f);
    }

    private void startApp() {
        // What the main screen does at each start while the first-load period lasts.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
        }
    }

    @Test
    public void startDialogsFollowTheStartCounters() {
        for (int i = 1; i < Settings.RATE_US_START_COUNT; i++) {
            startApp();
        }
        assertFalse(settings.isShowEvaluationDialog());
        startApp();
        assertTrue(settings.isShowEvaluationDialog());
        assertFalse(settings.isShowShareDialog());

        // Cancelling the backup hint puts rate-us off; the share count goes on.
        settings.restoreStartAppCountRateUs();
        assertFalse(settings.isShowEvaluationDialog());
        while (!settings.isShowShareDialog()) {
            startApp();
        }
        assertFalse(settings.isShowEvaluationDialog());

        // Once a dialog was shown in this run, the counters stop and neither comes again.
        settings.setFirstLoad(false);
        for (int i = 0; i < Settings.RATE_US_START_COUNT; i++) {
            startApp();
        }
        assertFalse(settings.isShowEvaluationDialog());
        assertFalse(settings.isShowShareDialog());
        settings.setFirstLoad(true);
    }
}
