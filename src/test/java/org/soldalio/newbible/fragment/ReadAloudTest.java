/*
 * Robolectric tests of reading aloud from the first reader page (Genesis 1), where setUp has
 * already selected the third verse row. Each test presses the play button and reports a successful
 * init to the shadow TextToSpeech itself. It then checks three things: what the engine has spoken,
 * the state of the SoundHelper singleton, and which panel buttons show. The shadow engine finishes
 * each utterance at once and every finished verse queues the next, so the tests advance the main
 * looper task by task with step and pause playback before letting the clock run. tearDown clears
 * SoundHelper so no playback carries over into the next test.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.sound.holder.SoundButtonHolder;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.Settings;

/**
 * Reading a chapter aloud from the reader's bottom panel (Genesis 1): the verse read is the one
 * selected, and the panel offers pause, repeat and the audio settings.
 */
public class ReadAloudTest extends AppTestBase {

    /**
     * First verse of the next chapter; once it has been spoken, reading has crossed from Genesis 1
     * into Genesis 2.
     */
    private static final String GENESIS_2_1 = "Thus the heavens and the earth were finished, and all the host of them.";
    /**
     * Rows are zero based, so this is the text of row 2, the row setUp clicks, and the first text
     * the engine speaks.
     */
    private static final String VERSE_3 = "And God said, Let there be light: and there was light.";

    private MainActivity activity;
    private Fragment page;

    @Before
    public void setUp() throws Exception {
        // Set before startApp so the setting is already in place when the reader first opens.
        Settings.getInstance().setHintPagesSwipe(false);
        activity = startApp();
        // The first child fragment of the container fragment is taken as the Genesis 1 page; every
        // panel lookup goes through its view.
        page = activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().get(0);
        RecyclerView verses = page.getView().findViewById(R.id.pageRecyclerView);
        // Selecting row 2 (verse 3) shows the bottom panel and fixes where reading starts, which
        // isPlayItem(0, 3) checks later.
        verses.getChildAt(2).performClick();
        run(500);
    }

    @After
    public void tearDown() {
        // clear(true) stops and resets the shared SoundHelper, so a test cannot inherit another
        // test's playback.
        SoundHelper.getInstance().clear(true);
    }

    private View panel(int id) {
        return page.getView().findViewById(id);
    }

    private ShadowTextToSpeech startEngine() throws InterruptedException {
        // The play click created a new engine, so the last instance is the one to drive; the test
        // reports SUCCESS to its init listener, and speaking starts from there.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    /**
     * Runs main-looper tasks one by one, without moving the clock, until the condition holds:
     * each spoken verse queues the next, so idling would read on and on.
     */
    private static void step(Callable<Boolean> condition) throws Exception {
        // Gives up after 2000 rounds; when the looper is idle it sleeps 10 ms so work posted from
        // other threads can arrive, otherwise it runs exactly one task, so the spoken list grows
        // one step at a time and the loop stops as soon as the condition holds.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Fails the test if the round limit ran out before the condition held.
        assertTrue(condition.call());
    }

    @Test
    public void readsFromTheSelectedVersePausesAndRepeats() throws Exception {
        // Makes US English available to the shadow engine; aLanguageTheEngineLacksShowsTheError
        // leaves this out to get the error path.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        assertEquals(View.VISIBLE, panel(R.id.bottomPanel).getVisibility());
        panel(R.id.soundPlayView).performClick();
        ShadowTextToSpeech engine = startEngine();
        step(() -> engine.getSpokenTextList().size() == 1);
        assertEquals(VERSE_3, engine.getSpokenTextList().get(0));
        // Book index 0, verse 3 is the item marked as playing.
        assertTrue(SoundHelper.getInstance().isPlayItem(0, 3));
        // While playing, the panel shows the settings icon in place of copy.
        assertEquals(View.VISIBLE, panel(R.id.settingsView).getVisibility());
        assertEquals(View.GONE, panel(R.id.copyView).getVisibility());

        // A second click on the same button pauses; after the pause, copy is back.
        panel(R.id.soundPlayView).performClick();
        run(1000);
        assertFalse(SoundHelper.getInstance().isPlay());
        assertEquals(View.VISIBLE, panel(R.id.copyView).getVisibility());

        // The reading ran in the foreground service, whose notification names the chapter (run
        // here after the pause: the shadow engine would otherwise read on while it starts).
        Intent started;
        // Skips other started services until the SoundService intent turns up.
        do {
            started = shadowOf(activity.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SoundService.class.getName()));
        // Builds the service from that same intent and runs onStartCommand so its foreground
        // notification can be inspected.
        SoundService service = Robolectric.buildService(SoundService.class, started).create().startCommand(0, 1).get();
        assertEquals("Genesis 1", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        // Repeat reads the selected verse again and again.
        panel(R.id.soundRepeatView).performClick();
        // Waits for four spoken texts; entries 2 and 3 come after the repeat click and must both
        // be verse 3 again.
        step(() -> engine.getSpokenTextList().size() == 4);
        assertEquals(VERSE_3, engine.getSpokenTextList().get(2));
        assertEquals(VERSE_3, engine.getSpokenTextList().get(3));
        assertTrue(SoundHelper.getInstance().isPlayRepeatItem(0, 3));

        // The settings icon of the playing panel opens the audio settings.
        // The shadow engine finishes each verse at once, so the repeat is paused before the
        // clock can move on to the screen change.
        panel(R.id.settingsView).performClick();
        // Clicking repeat a second time stops the repeat, so run(1500) can move the clock without
        // the engine reading on.
        panel(R.id.soundRepeatView).performClick();
        run(1500);
        // The container now holds SettingsFragment in place of the pages.
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(settings instanceof SettingsFragment);
        RecyclerView list = settings.getView().findViewById(R.id.recyclerView);
        // Adapter position 2 holds the audio settings header and position 3 the row with the audio
        // language spinner.
        assertEquals(activity.getString(R.string.settings_audio_settings_title),
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.monthTextView)).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.languageAudioSpinner) != null);
    }

    @Test
    public void theReaderFollowsTheReadingIntoTheNextChapter() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        panel(R.id.soundPlayView).performClick();
        ShadowTextToSpeech engine = startEngine();
        // Steps until Genesis 2:1 has been spoken, then pauses so run(1500) only lets the pager
        // follow into chapter 2.
        step(() -> engine.getSpokenTextList().contains(GENESIS_2_1));
        SoundHelper.getInstance().pause();
        run(1500);
        PagesFragment pages = (PagesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Genesis 2", pages.toolbarTitle.getText().toString());
    }

    @Test
    public void aLanguageTheEngineLacksShowsTheError() throws Exception {
        // No language was made available to the shadow engine in this test, so starting playback
        // fails once init succeeds.
        panel(R.id.soundPlayView).performClick();
        startEngine();
        run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sound_play_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the error the helper is not left in the playing state.
        assertFalse(SoundHelper.getInstance().isPlay());
    }

    /** A panel may lack the repeat button (SoundButtonHolder allows it); its play state still shows. */
    @Test
    public void aPanelWithoutTheRepeatButtonShowsItsPlayState() throws Exception {
        // Inflated with no parent and outside any fragment, so only the holder touches these
        // views.
        View layout = LayoutInflater.from(activity).inflate(R.layout.fragment_page, null);
        View repeat = layout.findViewById(R.id.soundRepeatView);
        ((ViewGroup) repeat.getParent()).removeView(repeat);
        // Uses the same model as setUp's selection (book 0, verse 3); the two null arguments are
        // passed as they stand.
        SoundButtonHolder holder = SoundButtonHolder.create(layout.findViewById(R.id.bottomPanel), new SoundButtonModel(0, 3), null, null);
        // Switches the buttons to their playing look without starting any sound.
        holder.preparePlayBackground();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.settingsView).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.copyView).getVisibility());
    }
}
