package org.soldalio.newbible.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.util.SoundLanguageService;

/**
 * Reading aloud through the device's speech engine (Robolectric's shadow tells what was spoken):
 * verse after verse, on into the next chapter, the repeat of a selection, and the error when the
 * engine lacks the language.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundHelperTest {

    private final SoundHelper helper = SoundHelper.getInstance();
    /**
     * "page:rank" of each verse told to the page listener, which turns the pager and selects it.
     */
    private final List<String> verses = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        await(() -> !SoundLanguageService.getInstance().getLanguageModelList().isEmpty());
        helper.init(ApplicationProvider.getApplicationContext());
        helper.setSoundPageListener((page, rank) -> verses.add(page + ":" + rank));
        helper.addSoundVerseListener(0, new SoundVerseListener() {
            @Override
            public void onPauseSound(int page) {
            }

            @Override
            public void onPlayError(String error) {
                errors.add(error);
            }
        });
    }

    @After
    public void tearDown() {
        helper.clearSoundVerseListener(0);
        helper.clear(true);
    }

    /**
     * Runs main-looper tasks one at a time, waiting for the database thread in between, until the
     * condition holds. One at a time, because each spoken verse queues the next.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(condition.call());
    }

    private ShadowTextToSpeech startEngine() throws Exception {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void readsFromTheSelectedVerseOnIntoTheNextChapter() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        helper.play(0, 30, null);
        ShadowTextToSpeech engine = startEngine();

        await(() -> verses.contains("1:1"));
        helper.pause();

        assertEquals(Arrays.asList("0:30", "0:31", "1:1"), verses.subList(0, 3));
        assertTrue(engine.getSpokenTextList().get(0).startsWith("And to every beast of the earth"));
        assertEquals("Thus the heavens and the earth were finished, and all the host of them.",
                engine.getSpokenTextList().get(2));
        assertEquals(Locale.US, engine.getCurrentLanguage());
        assertFalse(helper.isPlay());
    }

    @Test
    public void repeatReadsTheSelectedVersesAgainAndAgain() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        helper.playRepeat(0, 5, new HashSet<>(Arrays.asList(5, 3)), null);
        startEngine();

        await(() -> verses.size() >= 5);
        assertTrue(helper.isPlayRepeatItem(0, 5));
        helper.pause();

        assertEquals(Arrays.asList("0:3", "0:5", "0:3", "0:5", "0:3"), verses.subList(0, 5));
    }

    @Test
    public void aLanguageTheEngineLacksStopsWithAnError() throws Exception {
        helper.play(0, 0, null);
        startEngine();

        await(() -> !errors.isEmpty());
        assertFalse(helper.isPlay());
        assertTrue(verses.isEmpty());
    }
}
