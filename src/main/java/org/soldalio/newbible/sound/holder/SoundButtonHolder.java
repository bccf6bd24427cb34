/*
 * Binds one page item's play, repeat, copy, share, settings and reading-speed views to the shared
 * SoundHelper player. It keeps their visibility in step with two action flags. Construction finds
 * the views, takes page position and rank from the model, wires the click listeners and puts both
 * buttons into their paused look. A click asks SoundHelper whether this item is the one now
 * playing, then either pauses or starts it. The prepare*Background methods then set playAction or
 * repeatAction and call updateSoundButtonsState, which picks one of three layouts. The
 * reading-speed seek bar maps steps of 0.1 onto a range read from integer resources, saves the
 * chosen speed to Settings and restarts active playback when the user lets go.
 */
package org.soldalio.newbible.sound.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.holybible.nivbible.R;

import java.util.Set;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SoundButtonHolder {

    /**
     * Required view: init, getContext, hideProgress and play dereference it without a null check,
     * unlike the optional views below.
     */
    private View soundButton;
    private View soundRepeatButton;
    private View shareView;
    private View copyView;
    private View settingsView;
    private ProgressBar playProgressBar;
    private ProgressBar repeatProgressBar;
    private ImageView soundPlayImageView;
    private ImageView soundRepeatImageView;
    /**
     * Together with pagePosition, identifies this item to SoundHelper; both stay 0 when the model
     * is null.
     */
    private int rank;
    private int pagePosition;
    /**
     * Holds the action the icon offers, so PLAY_ACTION means idle and PAUSE_ACTION means this item
     * is playing; both flags at their play values select the idle layout.
     */
    private SoundAction playAction = SoundAction.PLAY_ACTION;
    private SoundAction repeatAction = SoundAction.PLAY_REPEAT_ACTION;

    private SoundInitListener soundInitListener;
    private SoundPlayListener soundPlayListener;
    private SoundButtonHolderListener soundButtonHolderListener;

    private TextView readingSpeedTextView;
    private SeekBar readingSpeedSeekBar;
    private View readingSpeedContainer;

    private ImageView arrowImageView;
    /**
     * Speech-rate bounds are resource integers divided by 100 and stay 0 until
     * initReadingSpeedContainer runs with a seek bar present.
     */
    private float maxAudioSpeechRate;
    private float minAudioSpeechRate;
    private Settings settings;

    /**
     * soundButtonHolderListener stays null here, so updateViewListenerState does nothing; initView
     * must run before init because init dereferences the found views.
     */
    protected SoundButtonHolder(View view, SoundButtonModel model, SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
        initView(view);
        init(model);
    }

    protected SoundButtonHolder(View view, SoundButtonModel model, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        this.soundInitListener = soundInitListener;
        this.soundButtonHolderListener = soundButtonHolderListener;
        initView(view);
        init(model);
    }

    /**
     * Returns false when the settings or arrow view is absent, or when the hide-audio setting is
     * on; in that case it also hides the settings view, speed panel and arrow. Callers skip every
     * layout change on false.
     */
    private boolean checkAudioSettings() {
        if (settingsView == null || arrowImageView == null) {
            return false;
        }
        if (Settings.getInstance().isSettingsHideAudio()) {
            settingsView.setVisibility(View.GONE);
            readingSpeedContainer.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    public static SoundButtonHolder create(View view, SoundButtonModel model, SoundInitListener soundInitListener, SoundButtonHolderListener soundButtonHolderListener) {
        return new SoundButtonHolder(view,
                model,
                soundInitListener,
                soundButtonHolderListener);
    }

    /**
     * Converts seek bar steps back to a rate. For example, if the resources gave 50 and 200, the
     * range is 0.5 to 2.0 with 15 steps, and progress 7 yields 0.5 + 0.7 = 1.2; progress above the
     * step count is clamped first.
     */
    private float getCurrentReadingSpeedSeekBarValue() {
        if (readingSpeedSeekBar == null) {
            return 0f;
        }
        int progress = readingSpeedSeekBar.getProgress();
        int max = (int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10);
        if (progress > max) {
            progress = max;
        }
        return minAudioSpeechRate + (progress / 10f);
    }

    private void hidePlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.GONE);
        }
    }

    private void hideRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The two prepare calls set the initial flags and icons and run a layout pass;
     * prepareRepeatPauseBackground does nothing when there is no repeat button.
     */
    private void init(SoundButtonModel model) {
        settings = Settings.getInstance();
        if (model != null) {
            this.pagePosition = model.getPagePosition();
            this.rank = model.getRank();
        }
        soundButton.setOnClickListener(view -> {
            onSoundClick();
        });
        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(view -> {
                onSoundRepeatClick();
            });
        }
        preparePauseBackground();
        prepareRepeatPauseBackground();

        // Hidden after the prepare calls because their idle layout may have just made it visible.
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.GONE);
        }
        prepareView();
        initReadingSpeedContainer();
        initArrowContainer();
    }

    private void initArrowContainer() {
        if (arrowImageView == null) {
            return;
        }
        // Toggles the speed panel by its current visibility rather than a stored flag.
        arrowImageView.setOnClickListener(v-> {
            boolean newState = readingSpeedContainer.getVisibility() != View.VISIBLE;
            setReadingSpeedState(newState);
        });
    }

    /**
     * Runs again on every switch to the play or repeat layout, re-reading the bounds, resetting
     * the max and replacing the listener each time.
     */
    private void initReadingSpeedContainer() {
        if (readingSpeedSeekBar == null) {
            return;
        }
        maxAudioSpeechRate = getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100f;
        minAudioSpeechRate = getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100f;
        readingSpeedSeekBar.setMax((int) ((maxAudioSpeechRate - minAudioSpeechRate) * 10));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Relabels on every change, including programmatic setProgress, with two decimals
                // in the default locale.
                readingSpeedTextView.setText(String.format("%.2f", getCurrentReadingSpeedSeekBarValue()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With nothing playing, moving the bar only changes the label; the speed is saved
                // only on a restart below.
                if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
                    return;
                }
                // The play flag is checked first, so it wins if both flags were ever active at
                // once.
                if (playAction == SoundAction.PAUSE_ACTION) {
                    pauseAndUpdateSound();
                    play();
                } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
                    pauseAndUpdateSound();
                    playRepeat();
                }
            }
        });
        // Moves the bar to the stored speed, which fires onProgressChanged and so sets the label.
        updateSoundSettingsSpeedTitle();
    }

    private void initView(View view) {
        copyView = view.findViewById(R.id.copyView);
        shareView = view.findViewById(R.id.shareView);
        soundButton = view.findViewById(R.id.soundPlayView);
        soundRepeatButton = view.findViewById(R.id.soundRepeatView);
        settingsView = view.findViewById(R.id.settingsView);
        playProgressBar = view.findViewById(R.id.playProgressBar);
        repeatProgressBar = view.findViewById(R.id.repeatProgressBar);
        soundPlayImageView = view.findViewById(R.id.soundPlayImageView);
        soundRepeatImageView = view.findViewById(R.id.soundRepeatImageView);
        readingSpeedContainer = view.findViewById(R.id.readingSpeedContainer);
        readingSpeedTextView = view.findViewById(R.id.readingSpeedTextView);
        readingSpeedSeekBar = view.findViewById(R.id.readingSpeedSeekBar);
        arrowImageView = view.findViewById(R.id.arrowImageView);
    }

    /**
     * Pauses the shared player, then stores the seek bar value and persists Settings; callers
     * restart playback only after this.
     */
    private void pauseAndUpdateSound() {
        Log.d("SBH#pauseAndUpdateSound", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        settings.setSettingsReadingSpeed(getCurrentReadingSpeedSeekBarValue());
        settings.save();
    }

    /**
     * Reapplies the ColorUtil text and icon modes; called after each layout change and after play.
     */
    private void prepareView() {
        ColorUtil.getInstance().prepareTextMode(readingSpeedContainer);
        ColorUtil.getInstance().prepareIconMode(soundPlayImageView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatImageView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        ColorUtil.getInstance().prepareIconMode(arrowImageView);
    }

    /**
     * Idle layout: copy and share show, both buttons show, and settings and arrow hide with the
     * speed panel collapsed. copyView and shareView are dereferenced once checkAudioSettings has
     * passed.
     */
    private void setPauseState() {
        if (!checkAudioSettings()) {
            return;
        }

        copyView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);

        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        settingsView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.GONE);
        setReadingSpeedState(false);
        prepareView();
    }

    /**
     * Playing layout: copy, share and the repeat button hide, settings and arrow show, and the
     * seek bar is resynced from the stored speed.
     */
    private void setPlayState() {
        if (!checkAudioSettings()) {
            return;
        }

        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);

        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.GONE);
        }
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    /**
     * The arrow points down while the panel is open and up while it is closed.
     */
    private void setReadingSpeedState(boolean show) {
        readingSpeedContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        arrowImageView.setImageResource(show ? R.drawable.ic_keyboard_arrow_down_24dp : R.drawable.ic_keyboard_arrow_up_24dp);
    }

    /**
     * Dereferences soundRepeatButton directly; it is reached only with repeatAction at
     * PAUSE_REPEAT_ACTION, which prepareRepeatPlayBackground sets only when that button exists.
     */
    private void setRepeatState() {
        if (!checkAudioSettings()) {
            return;
        }

        copyView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);

        soundButton.setVisibility(View.GONE);
        soundRepeatButton.setVisibility(View.VISIBLE);
        settingsView.setVisibility(View.VISIBLE);
        arrowImageView.setVisibility(View.VISIBLE);
        initReadingSpeedContainer();
        updateSoundSettingsSpeedTitle();
        prepareView();
    }

    private void showPlayProgressBar() {
        if (playProgressBar != null) {
            playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showRepeatProgressBar() {
        if (repeatProgressBar != null) {
            repeatProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the layout from the flags. For example, playAction PAUSE_ACTION selects the play
     * layout and reports true to the host; both flags at their play values select the idle layout
     * and report false.
     */
    private void updateSoundButtonsState() {
        if (!checkAudioSettings()) {
            return;
        }

        if (playAction == SoundAction.PLAY_ACTION && repeatAction == SoundAction.PLAY_REPEAT_ACTION) {
            setPauseState();
            updateViewListenerState(false);
        } else if (playAction == SoundAction.PAUSE_ACTION) {
            setPlayState();
            updateViewListenerState(true);
        } else if (repeatAction == SoundAction.PAUSE_REPEAT_ACTION) {
            setRepeatState();
            updateViewListenerState(true);
        }
    }

    /**
     * Inverse of getCurrentReadingSpeedSeekBarValue: a stored 1.2 with min 0.5 gives (0.7 * 10) =
     * 7 steps. The cast truncates toward zero, and ProgressBar clamps results outside 0..max.
     */
    private void updateSoundSettingsSpeedTitle() {
        if (readingSpeedSeekBar == null) {
            return;
        }
        readingSpeedSeekBar.setProgress((int) ((settings.getSettingsReadingSpeed() - minAudioSpeechRate)  * 10));
    }

    /**
     * true means a playing layout is active and false means idle.
     */
    private void updateViewListenerState(boolean state) {
        if (soundButtonHolderListener == null) {
            return;
        }
        soundButtonHolderListener.updateSoundPlay(state);
    }

    /**
     * Detaches the click listeners and drops view references. Afterwards getContext, play,
     * hideProgress and the prepare*Background methods would hit null, so the holder should not be
     * used again.
     */
    public void clearClickListeners(){
        if (soundButton != null) {
            soundButton.setOnClickListener(null);
        }
        if (soundRepeatButton != null) {
            soundRepeatButton.setOnClickListener(null);
        }
        soundButton = null;
        soundRepeatButton = null;
        playProgressBar = null;
        repeatProgressBar = null;
        soundPlayImageView = null;
        soundRepeatImageView = null;
    }

    protected Context getContext() {
        return soundButton.getContext();
    }

    public View getSoundButton() {
        return soundButton;
    }

    /**
     * Shows both buttons after the spinners, then the layout pass may hide one again according to
     * the flags.
     */
    public void hideProgress() {
        hidePlayProgressBar();
        hideRepeatProgressBar();
        soundButton.setVisibility(View.VISIBLE);
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        updateSoundButtonsState();
    }

    /**
     * Decides from SoundHelper's current item, not playAction, so the toggle stays right after
     * another item has taken over the shared player.
     */
    protected void onSoundClick() {
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Same decision for repeat mode, using SoundHelper's repeat item.
     */
    protected void onSoundRepeatClick() {
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            pauseRepeat();
        } else {
            playRepeat();
        }
    }

    /**
     * Pauses the shared player whatever item is playing, then restores the idle play icon.
     */
    public void pause() {
        Log.d("SBH#pause", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        preparePauseBackground();
    }

    public void pauseRepeat() {
        Log.d("SBH#pauseRepeat", "SoundHelper pause called");
        SoundHelper.getInstance().pause();
        prepareRepeatPauseBackground();
    }

    /**
     * Clears the repeat flag first so the layout cannot stay in repeat mode. It then starts
     * playback, sets the play flag and tells the page listener which rank started.
     */
    protected void play() {
        prepareRepeatPauseBackground();
        soundButton.setVisibility(View.VISIBLE);
        SoundHelper.getInstance().play(pagePosition, rank, soundInitListener);
        preparePlayBackground();
        if (soundPlayListener != null) {
            soundPlayListener.onSoundPlay(rank);
        }
        prepareView();
    }

    /**
     * Clears the play flag first; the selected set stays null when no page listener is attached.
     */
    protected void playRepeat() {
        preparePauseBackground();
        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }
        Set<Integer> selectedSoundRepeatSet = null;
        if (soundPlayListener != null) {
            selectedSoundRepeatSet = soundPlayListener.getSelectedSoundRepeatSet();
        }
        SoundHelper.getInstance().playRepeat(pagePosition, rank, selectedSoundRepeatSet, soundInitListener);
        prepareRepeatPlayBackground();
    }

    /**
     * Each prepare method sets one flag, swaps that button's icon and reruns the layout choice.
     */
    public void preparePauseBackground() {
        playAction = SoundAction.PLAY_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    public void preparePlayBackground() {
        playAction = SoundAction.PAUSE_ACTION;
        soundPlayImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(playAction));
        updateSoundButtonsState();
    }

    /**
     * Does nothing without a repeat button, so repeatAction stays PLAY_REPEAT_ACTION in such
     * layouts.
     */
    public void prepareRepeatPauseBackground() {
        if (soundRepeatButton == null) {
            return;
        }
        repeatAction = SoundAction.PLAY_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    public void prepareRepeatPlayBackground() {
        if (soundRepeatButton == null) {
            return;
        }
        repeatAction = SoundAction.PAUSE_REPEAT_ACTION;
        soundRepeatImageView.setImageDrawable(DrawableUtil.getInstance().getDrawable(repeatAction));
        updateSoundButtonsState();
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSoundInitListener(SoundInitListener soundInitListener) {
        this.soundInitListener = soundInitListener;
    }

    public void setSoundPlayListener(SoundPlayListener soundPlayListener) {
        this.soundPlayListener = soundPlayListener;
    }

    /**
     * Resyncs the buttons with SoundHelper, typically when the item is shown. It returns early if
     * audio is hidden, then sets each flag from whether this item is the current play or repeat
     * item. When it is not current and nothing is playing, it calls pause on the shared player.
     * Only the last layout pass matters.
     */
    public void showButton() {
        updateSoundButtonsState();
        checkAudioSettings();
        if (Settings.getInstance().isSettingsHideAudio()) {
            return;
        }
        hideProgress();
        soundButton.setVisibility(View.VISIBLE);

        if (soundRepeatButton != null) {
            soundRepeatButton.setVisibility(View.VISIBLE);
        }

        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            preparePlayBackground();
        } else {
            preparePauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                Log.d("SBH#showButton(1)", "SoundHelper pause called");
                SoundHelper.getInstance().pause();
            }
        }
        updateSoundButtonsState();

        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            prepareRepeatPlayBackground();
        } else {
            prepareRepeatPauseBackground();
            if (!SoundHelper.getInstance().isPlay()) {
                Log.d("SBH#showButton(2)", "SoundHelper pause called");
                SoundHelper.getInstance().pause();
            }
        }
        updateSoundButtonsState();
    }

    /**
     * Shows the spinner only for the mode in which this item is SoundHelper's current item; both
     * can show if SoundHelper reports both.
     */
    public void showProgress() {
        updateSoundButtonsState();
        if (SoundHelper.getInstance().isPlayItem(pagePosition, rank)) {
            showPlayProgressBar();
        }
        if (SoundHelper.getInstance().isPlayRepeatItem(pagePosition, rank)) {
            showRepeatProgressBar();
        }
        updateSoundButtonsState();
    }

    /**
     * Host callback receiving the value that updateViewListenerState forwards: true for the play
     * or repeat layout, false for idle.
     */
    public interface SoundButtonHolderListener {
        void updateSoundPlay(boolean show);
    }
}
