/*
 * Checks the settings screen through the running app. setUp starts the reader and opens settings
 * from the drawer, and each test expands one of the four sections by clicking its row. It then
 * moves that section's spinners, seek bars and checkboxes and reads the outcome from the Settings
 * singleton, from the preview verses and, for fonts, from the reader page after going back.
 * Collapsing and expanding a section binds it again, which is how stored values are shown to
 * survive a rebind. Sections are found by child index, so the order 0 font, 1 colour, 2 audio, 3
 * other is assumed throughout.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * The settings jobs, run from the drawer's settings entry: the preview of the first two verses,
 * read aloud, and the font, colour, audio and other sections, each change kept in Settings and
 * shown by the preview.
 */
public class SettingsScreenTest extends AppTestBase {

    /**
     * The first verse as the preview and the speech engine use it. Preview row text ends with it
     * after the verse number, while the engine receives it with no number.
     */
    private static final String VERSE_1 = "In the beginning God created the heaven and the earth.";

    private MainActivity activity;
    /**
     * The same app-wide instance the screen writes to, so assertions read exactly what the UI
     * stored.
     */
    private final Settings settings = Settings.getInstance();

    @Before
    public void setUp() throws Exception {
        // This is set before startApp, so the reader starts with the hint turned off.
        settings.setHintPagesSwipe(false);
        activity = startApp();
        activity.findViewById(R.id.menuSettingsView).performClick();
        run(2000);
        assertTrue(shown() instanceof SettingsFragment);
    }

    /**
     * The list of sections, laid out with room for every row.
     */
    private RecyclerView list() {
        // The inherited laidOut gives the list room for every row, so getChildAt can reach all
        // four sections.
        return laidOut(view(R.id.recyclerView));
    }

    private void expand(int section) throws InterruptedException {
        list().getChildAt(section).performClick();
        // After the click the list is laid out again, so the expanded section's views can be found
        // by id.
        run(1000);
        list();
    }

    private TextView previewVerse(int i) {
        return (TextView) ((ViewGroup) view(R.id.exampleContainerLinearLayout)).getChildAt(i);
    }

    @Test
    public void previewShowsTheFirstVersesAndReadsThemAloud() throws Exception {
        // There are four section rows, and the preview holds the first two verses, each with its
        // number.
        assertEquals(4, list().getChildCount());
        assertTrue(previewVerse(0).getText().toString().endsWith(VERSE_1));
        assertTrue(previewVerse(1).getText().toString().startsWith("2 And the earth was without form"));

        // The shadow engine reports only the languages it was given as available. Its init
        // callback never runs by itself, so the test calls onInit with SUCCESS by hand.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        view(R.id.soundPlayView).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        run(1000);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(VERSE_1, engine.getSpokenTextList().get(0));
        // Both preview verses are spoken in turn, and playback has ended once they have been.
        assertEquals(2, engine.getSpokenTextList().size());
        assertFalse(SoundHelper.getInstance().isPlay());
        // SoundHelper is one shared instance, so it is cleared before the next test runs.
        SoundHelper.getInstance().clear(true);
    }

    @Test
    public void fontTypefaceSizeAndSpacingReachThePreviewAndTheReader() throws Exception {
        expand(0);
        ((Spinner) view(R.id.fontSpinner)).setSelection(FontTypeface.SERIF.ordinal());
        run(500);
        ((SeekBar) view(R.id.fontSizeSeekBar)).setProgress(1000);
        ((SeekBar) view(R.id.lineSpacingSeekBar)).setProgress(0);
        run(500);

        // SeekBar clamps progress to its range, so 1000 reaches the top and 0 the bottom whatever
        // the bar's max is. The stored size is therefore the resource maximum.
        int maxSize = activity.getResources().getInteger(R.integer.max_font_size);
        assertEquals(FontTypeface.SERIF, settings.getSettingsFontType());
        assertEquals(maxSize, settings.getSettingsFontSize());
        // Spacing is stored as the resource integer over 100, while the preview at the bottom of
        // the range uses a multiplier of 1.
        assertEquals(activity.getResources().getInteger(R.integer.min_font_spacing) / 100f, settings.getSettingsLineSpacing(), 0.001);
        assertEquals(String.valueOf(maxSize), ((TextView) view(R.id.fontSizeTextView)).getText().toString());
        TextView preview = previewVerse(0);
        assertEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.SERIF), preview.getTypeface());
        // Font size is stored in sp but the TextView reports pixels, so the expected size is sp
        // times scaledDensity, within half a pixel.
        float maxSizePx = maxSize * activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(maxSizePx, preview.getTextSize(), 0.5);
        assertEquals(1f, preview.getLineSpacingMultiplier(), 0.001);

        // Binding the section again keeps a spacing between the bounds.
        ((SeekBar) view(R.id.lineSpacingSeekBar)).setProgress(3);
        // Progress 3 must come back as a spacing of 1.15 once the section is collapsed and
        // expanded again.
        list().getChildAt(0).performClick();
        run(300);
        expand(0);
        assertEquals(1.15f, settings.getSettingsLineSpacing(), 0.001);

        // The reader follows.
        activity.onBackPressed();
        run(1500);
        // The reader holds its pages as child fragments. The first verse row of the first page
        // must use the same pixel size as the preview.
        Fragment page = shown().getChildFragmentManager().getFragments().get(0);
        RecyclerView verses = page.getView().findViewById(R.id.pageRecyclerView);
        TextView verse = verses.getChildAt(0).findViewById(R.id.textTextView);
        assertEquals(maxSizePx, verse.getTextSize(), 0.5);
    }

    @Test
    public void dayAndNightColoursAreChosenFromTheBars() throws Exception {
        expand(1);
        // The night text-colour bar is split evenly among these seed colours.
        int[] seeds = activity.getResources().getIntArray(R.array.text_colors_night);
        // Switching to night shows the preview on the night page colour.
        view(R.id.nightContainer).performClick();
        run(500);
        assertEquals(settings.getPageBgColorNight(), ((ColorDrawable) view(R.id.exampleRelativeLayout).getBackground()).getColor());

        View bar = view(R.id.settingsTextColorContainerNight).findViewById(R.id.colorSeekBar);
        // The touch lands 3.5 segments in, the middle of the fourth segment. With 8 seeds, for
        // example, x is 3.5/8 of the width, away from both edges, so seeds[3] is picked.
        float x = bar.getWidth() * 3.5f / seeds.length;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN picks the colour. It sets the stored night colour and the preview,
        // and leaves the day colour at its default.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(seeds[3], settings.getTextColorNight());
        assertEquals(seeds[3], previewVerse(0).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.text_color_default_day), settings.getTextColorDay());

        // The default button sets the night colour back to its resource default.
        view(R.id.settingsTextColorContainerNight).findViewById(R.id.colorDefaultView).performClick();
        assertEquals(activity.getResources().getColor(R.color.text_color_default_night), settings.getTextColorNight());

        // Closing the section shows the preview in the current mode again.
        list().getChildAt(1).performClick();
        // Collapsing the colour section returns the preview to day colours, since the night toggle
        // applied only while the section was open.
        run(500);
        assertEquals(settings.getPageBgColorDay(), ((ColorDrawable) view(R.id.exampleRelativeLayout).getBackground()).getColor());
        assertEquals(settings.getTextColorDay(), previewVerse(0).getCurrentTextColor());
    }

    @Test
    public void audioSettingsKeepTheVoiceRatePitchAndHiddenControls() throws Exception {
        expand(2);
        ((Spinner) view(R.id.languageAudioSpinner)).setSelection(1);
        // Index 1 of the voice spinner is en-GB.
        run(500);
        assertEquals("en-GB", settings.getSoundLanguage().getCode());
        ((SeekBar) view(R.id.readingSpeedSeekBar)).setProgress(1000);
        ((SeekBar) view(R.id.speechPitchSeekBar)).setProgress(0);
        // Rate and pitch are stored as resource integers over 100. 1000 reaches the top of the
        // rate range, and 0 the bottom of the pitch range.
        assertEquals(activity.getResources().getInteger(R.integer.max_audio_speech_rate) / 100f, settings.getSettingsReadingSpeed(), 0.001);
        assertEquals(activity.getResources().getInteger(R.integer.min_audio_pitch) / 100f, settings.getSettingsSpeechPitch(), 0.001);
        ((SeekBar) view(R.id.readingSpeedSeekBar)).setProgress(4);

        // The device TTS settings open through an implicit intent with this action.
        view(R.id.ttsDeviceSettingsView).performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Hiding audio sets the flag and hides both the audio settings and the sound button
        // container.
        view(R.id.hideAudioCheckBox).performClick();
        run(300);
        assertTrue(settings.isSettingsHideAudio());
        assertEquals(View.GONE, view(R.id.settingsAudioContainer).getVisibility());
        assertEquals(View.GONE, view(R.id.settingsSoundButtonContainer).getVisibility());

        // Binding the section again keeps the chosen voice and rate.
        list().getChildAt(2).performClick();
        run(300);
        expand(2);
        assertEquals("en-GB", settings.getSoundLanguage().getCode());
        // The rate set by progress 4 before the rebind reads back as 0.9, and the voice is still
        // en-GB.
        assertEquals(0.9f, settings.getSettingsReadingSpeed(), 0.001);
    }

    @Test
    public void otherSwitchesAreKeptAndKeepTheScreenOn() throws Exception {
        expand(3);
        for (int id : Arrays.asList(R.id.redLettersCheckBox, R.id.italicWordsCheckBox, R.id.screenStayCheckBox)) {
            // Each box starts unticked, so one click turns each setting on.
            view(id).performClick();
        }
        assertTrue(settings.isSettingsRedLetters());
        assertTrue(settings.isSettingsItalicWords());
        assertTrue(settings.isSettingsScreenStay());
        // Keeping the screen on holds a wake lock, which is released when the box is cleared.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        view(R.id.screenStayCheckBox).performClick();
        assertFalse(settings.isSettingsScreenStay());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
