/*
 * Drives a single TextToSpeech engine through a playback state machine on the main thread. start()
 * resets the state and then speaks at once, waits for an engine still starting, or creates one.
 * onInit, the page load and each finished utterance all lead to speakCurrent, which speaks
 * texts[index]. When the list runs out, onEnd repeats, moves to the next chapter or pauses. The
 * utterance counter ties engine callbacks to the current speech, so stopping just bumps it.
 * SoundService is started whenever reading starts.
 */
package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads the Bible aloud with the device's text-to-speech, one verse at a time. A page is a pager
 * position (one chapter); reading goes on into the next chapter at the end of a page, while a
 * repeat plays the selected verses again and again. Each verse about to be read is told to the
 * page listener, which turns the pager and selects the verse. Negative page ids read given texts
 * (-14 is the settings preview). The engine starts on the first play; the speech rate, pitch and
 * language come from Settings at every start.
 */
public class SoundHelper {

    /**
     * Set by init, and used by start and pause, so init must come before the first play.
     */
    private Context context;
    /**
     * Null until the first start, and null again after a failed start or clear(true).
     */
    private TextToSpeech textToSpeech;
    private boolean engineReady;
    /**
     * Engine callbacks arrive on other threads and are posted here, so they run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile, so a read through isPlay from another thread sees the latest value.
     */
    private volatile boolean play;
    private boolean repeat;
    private Set<Integer> repeatRanks;
    /**
     * The pager position being read, or a negative id for given texts; -1 before any play.
     */
    private int currentPage = -1;
    private int currentPosition;
    /**
     * Verses ranked below this are skipped when a page loads; it is reset to 0 for each following
     * chapter.
     */
    private int startRank;
    /**
     * Non-null only for playTexts, which reads these texts instead of loading a page.
     */
    private List<String> givenTexts;
    /**
     * ranks and texts are parallel lists of what will be read, and index points into both.
     */
    private final List<Integer> ranks = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private int index;
    /**
     * Number of the utterance being spoken; callbacks of a stopped one no longer match it.
     */
    private int utterance;
    private Disposable loadDisposable;

    private SoundInitListener soundInitListener;
    private SoundPageListener soundPageListener;
    /**
     * Keyed by page; the listener of the current page hears pauses and errors.
     */
    private final Map<Integer, SoundVerseListener> soundVerseListeners = new ConcurrentHashMap<>();

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Keeps the application context and loads the sound button icons in the background.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        DrawableUtil.getInstance().init(this.context);
    }

    /**
     * Reads the page from the verse of the given rank on; rank 0 starts at the top.
     */
    public void play(int pagePosition, int rank, SoundInitListener soundInitListener) {
        repeat = false;
        repeatRanks = null;
        start(pagePosition, rank, null, soundInitListener);
    }

    /**
     * Reads the selected verses of the page over and over; with no selection, the whole page.
     */
    public void playRepeat(int pagePosition, int rank, Set<Integer> selectedRanks, SoundInitListener soundInitListener) {
        repeat = true;
        // Copies the selection, so later changes by the caller don't affect the repeat.
        repeatRanks = selectedRanks == null || selectedRanks.isEmpty() ? null : new HashSet<>(selectedRanks);
        // Starts at rank 0; onPageLoaded then keeps only the selected ranks.
        start(pagePosition, 0, null, soundInitListener);
    }

    /**
     * Reads the texts once under the given id, e.g. the verses of the settings preview.
     */
    public void playTexts(int id, List<String> list, SoundInitListener soundInitListener) {
        repeat = false;
        repeatRanks = null;
        start(id, 0, new ArrayList<>(list), soundInitListener);
    }

    private void start(int page, int rank, List<String> list, SoundInitListener listener) {
        // Bumping the utterance first makes callbacks of the speech being replaced fall through,
        // and it cancels any page load in flight.
        stopSpeech();
        play = true;
        currentPage = page;
        currentPosition = rank;
        startRank = rank;
        givenTexts = list;
        soundInitListener = listener;
        EventBus.getDefault().post(new PlaySoundEvent());
        startService();
        if (engineReady) {
            prepareAndSpeak();
            return;
        }
        // An engine exists but onInit has not run yet, so only the new state is stored and onInit
        // will read it.
        if (textToSpeech != null) {
            // Still starting: the reading begins once it is ready.
            EventBus.getDefault().post(new ShowAudioWaitDialogEvent());
            return;
        }
        if (listener != null) {
            listener.startInitService(page);
        }
        // onInit is posted to the main thread, where the rest of the state lives.
        textToSpeech = new TextToSpeech(context, status -> handler.post(() -> onInit(status)));
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> {
                    // A callback for an older utterance, or one arriving after a pause, is
                    // ignored.
                    if (play && utteranceId.equals(String.valueOf(utterance))) {
                        index++;
                        speakCurrent();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> {
                    if (play && utteranceId.equals(String.valueOf(utterance))) {
                        onPlayError("The speech engine could not read the text");
                    }
                });
            }
        });
    }

    private void onInit(int status) {
        if (soundInitListener != null) {
            // The init listener hears that starting has ended, whether it worked or not.
            soundInitListener.completeInitService(currentPage);
        }
        if (status != TextToSpeech.SUCCESS) {
            // A failed engine is dropped so that the next start builds a new one.
            textToSpeech.shutdown();
            textToSpeech = null;
            onPlayError("The speech engine did not start");
            return;
        }
        engineReady = true;
        // If playback was paused during the start, the engine stays ready and nothing is read.
        if (play) {
            prepareAndSpeak();
        }
    }

    private void prepareAndSpeak() {
        if (!prepareEngine()) {
            onPlayError("The speech engine lacks the language");
            return;
        }
        if (givenTexts == null) {
            loadPage();
            return;
        }
        ranks.clear();
        texts.clear();
        for (int i = 0; i < givenTexts.size(); i++) {
            // Given texts get ranks 1, 2, 3 and so on, in list order.
            ranks.add(i + 1);
            texts.add(givenTexts.get(i));
        }
        index = 0;
        speakCurrent();
    }

    /**
     * Sets rate, pitch, language and voice from Settings; false when the engine lacks the
     * language.
     */
    private boolean prepareEngine() {
        Settings settings = Settings.getInstance();
        textToSpeech.setSpeechRate(settings.getSettingsReadingSpeed());
        textToSpeech.setPitch(settings.getSettingsSpeechPitch());
        LanguageModel language = settings.getSoundLanguage();
        if (language == null) {
            return true;
        }
        // setLanguage returns a negative code when the language is missing or unsupported, and 0
        // or above when it is available.
        if (textToSpeech.setLanguage(Locale.forLanguageTag(language.getCode())) < TextToSpeech.LANG_AVAILABLE) {
            return false;
        }
        // An empty voice name keeps the engine's default voice for the language.
        Set<Voice> voices = language.getVoice().isEmpty() ? null : textToSpeech.getVoices();
        if (voices != null) {
            for (Voice voice : voices) {
                if (voice.getName().equals(language.getVoice())) {
                    textToSpeech.setVoice(voice);
                }
            }
        }
        return true;
    }

    private void loadPage() {
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(currentPage);
        // When no chapter exists for this pager position, reading ends.
        if (chapter == null) {
            pause();
            return;
        }
        // Captured so that a result arriving after the page changed is dropped in onPageLoaded.
        int page = currentPage;
        loadDisposable = TextDataService.getTextListObservable(chapter.getId(), chapter.getNum())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> onPageLoaded(page, list), throwable -> onPlayError(throwable.getMessage()));
    }

    /**
     * Keeps the verses to read: headings are skipped, and so are the verses before the start
     * rank, or outside the selection of a repeat.
     */
    private void onPageLoaded(int page, List<Text> list) {
        if (!play || page != currentPage) {
            return;
        }
        ranks.clear();
        texts.clear();
        for (Text text : list) {
            // With startRank 5, ranks 1 to 4 are skipped; with a repeat of {3, 7}, only those two
            // ranks are read.
            if ((text.getHead() != null && text.getHead() != 0) || text.getRank() < startRank
                    || (repeatRanks != null && !repeatRanks.contains(text.getRank()))) {
                continue;
            }
            ranks.add(text.getRank());
            // The stored HTML is reduced to plain text for speaking.
            texts.add(SpannedUtil.fromHtml(text.getText()).toString());
        }
        index = 0;
        speakCurrent();
    }

    private void speakCurrent() {
        // An empty list goes straight to onEnd, and a repeat of nothing then pauses.
        if (index >= texts.size()) {
            onEnd();
            return;
        }
        currentPosition = ranks.get(index);
        // Only real pages move the pager; given texts do not.
        if (currentPage >= 0 && soundPageListener != null) {
            soundPageListener.onNextSoundPage(currentPage, currentPosition);
        }
        // Each utterance gets a new number as its id, and QUEUE_FLUSH drops anything the engine
        // still had queued.
        utterance++;
        textToSpeech.speak(texts.get(index), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(utterance));
    }

    /**
     * A repeat starts over; a page goes on with the next chapter from its top; the rest stops.
     */
    private void onEnd() {
        if (repeat && !texts.isEmpty()) {
            index = 0;
            speakCurrent();
        } else if (!repeat && givenTexts == null && currentPage + 1 < ChapterCache.getInstance().getPageCount()) {
            // At the end of a page, the next pager position is loaded from its first verse, until
            // the last page is done.
            currentPage++;
            startRank = 0;
            startService();
            loadPage();
        } else {
            pause();
        }
    }

    private void onPlayError(String message) {
        SoundVerseListener listener = soundVerseListeners.get(currentPage);
        // pause tells the page listener first, and the error follows.
        pause();
        if (listener != null) {
            listener.onPlayError(message);
        }
    }

    private void stopSpeech() {
        // Makes every pending onDone or onError stale.
        utterance++;
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (textToSpeech != null && engineReady) {
            textToSpeech.stop();
        }
    }

    private void startService() {
        ContextCompat.startForegroundService(context, new Intent(context, SoundService.class));
    }

    /**
     * Stops reading and tells the listener of the page that was read.
     */
    public void pause() {
        // Not playing: there is nothing to stop, and no listener is told again.
        if (!play) {
            return;
        }
        play = false;
        stopSpeech();
        context.stopService(new Intent(context, SoundService.class));
        SoundVerseListener listener = soundVerseListeners.get(currentPage);
        if (listener != null) {
            listener.onPauseSound(currentPage);
        }
    }

    /**
     * Stops reading if it is the given page or id.
     */
    public void stop(int id) {
        if (currentPage == id) {
            pause();
        }
    }

    /**
     * Stops reading and forgets the page listener; with shutdown the engine is released too.
     */
    public void clear(boolean shutdown) {
        pause();
        // Without a page listener, no pager turns happen until setSoundPageListener is called
        // again.
        soundPageListener = null;
        if (shutdown && textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
            // The next play then builds and starts a new engine.
            engineReady = false;
        }
    }

    public boolean isPlay() {
        return play;
    }

    public boolean isPlayItem(int pagePosition, int rank) {
        // True while this page is being read straight through rather than as a repeat.
        return play && !repeat && currentPage == pagePosition;
    }

    public boolean isPlayRepeatItem(int pagePosition, int rank) {
        return play && repeat && currentPage == pagePosition;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Rank of the verse being read.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * One listener per page; a later one for the same page replaces it.
     */
    public void addSoundVerseListener(int page, SoundVerseListener soundVerseListener) {
        soundVerseListeners.put(page, soundVerseListener);
    }

    public void clearSoundVerseListener(int page) {
        soundVerseListeners.remove(page);
    }

    public void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }
}
