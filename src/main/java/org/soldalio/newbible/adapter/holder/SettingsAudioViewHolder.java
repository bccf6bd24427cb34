/*
 * Binds the audio block of a settings list: a hide-audio checkbox, a language spinner,
 * reading-speed and pitch seek bars, and a row that opens the device's text-to-speech settings.
 * Each control's listener writes its value into the shared settings object, saves it and calls
 * onSettingsChange. updateView runs the four init methods before setCurrentState. Those methods
 * set the min and max bounds and install the listeners that setCurrentState depends on to fill the
 * value labels.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

/**
 * Display settings audio.
 */
public class SettingsAudioViewHolder extends SettingsChildViewHolder{

    /**
     * These are bounds in real units, taken from integer resources divided by 100 each time
     * updateView runs. Both the listeners and setCurrentState read them, so they hold zero until
     * the first bind.
     */
    private float minAudioSpeechRate;
    private float maxAudioSpeechRate;
    private float minAudioPitch;
    private float maxAudioPitch;

    /**
     * The dividers are passed together to ColorUtil.prepareDividers on each bind.
     */
    @BindViews({R.id.dividerHideAudio, R.id.dividerLanguageAudio, R.id.dividerReadingSpeed,
                                 R.id.dividerTTSDeviceSettings, R.id.dividerSound}) View[] dividers;

    @BindView(R.id.settingsHideAudioContainer) View settingsHideAudioContainer;
    @BindView(R.id.hideAudioCheckBox) AppCompatCheckBox hideAudioCheckBox;

    @BindView(R.id.languageAudioSpinner) Spinner languageAudioSpinner;
    @BindView(R.id.settingsAudioContainer) View settingsAudioContainer;
    @BindView(R.id.readingSpeedSeekBar) SeekBar readingSpeedSeekBar;
    @BindView(R.id.readingSpeedTextView) TextView readingSpeedTextView;
    @BindView(R.id.speechPitchSeekBar) SeekBar speechPitchSeekBar;
    @BindView(R.id.speechPitchTextView) TextView speechPitchTextView;
    @BindView(R.id.ttsDeviceSettingsView) View ttsDeviceSettingsView;
    /**
     * A new instance replaces this one on each bind, in initLanguageAudioContainer.
     */
    private LanguageAudioAdapter languageAudioAdapter;

    /**
     * Wires the spinner and moves it to the stored language at construction. updateView later
     * installs the adapter and listener again through initLanguageAudioContainer, which moves it
     * to the stored language again.
     */
    public SettingsAudioViewHolder(View itemView) {
        super(itemView);
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes SoundLanguageService's list directly, so the adapter must
                // list languages in that same order.
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    /**
     * Shows the checkbox row and makes each check change persist the flag and hide or show the
     * remaining audio controls.
     */
    private void initHideAudioContainer() {
        settingsHideAudioContainer.setVisibility(View.VISIBLE);
        hideAudioCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsHideAudio(isChecked);
            settings.save();
            settingsAudioContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onSettingsChange();
        });
    }

    /**
     * Rebuilds the adapter on each bind so the spinner reflects the current language list. The
     * listener keeps the constructor's rule that a position indexes SoundLanguageService's list.
     */
    private void initLanguageAudioContainer() {
        languageAudioAdapter = LanguageAudioAdapter.create(getContext());
        languageAudioSpinner.setAdapter(languageAudioAdapter);
        languageAudioSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSoundLanguage(SoundLanguageService.getInstance().getLanguageModelList().get(position));
                settings.save();
                onSettingsChange();
            }
        });
        languageAudioSpinner.setSelection(languageAudioAdapter.getSettingsPosition());
    }

    /**
     * The bar counts in steps of 0.1. With a min of 0.5 and a max of 2.0 it has 10 × 1.5 = 15
     * steps.
     */
    private void initReadingSpeedContainer() {
        maxAudioSpeechRate = (float) getContext().getResources().getInteger(R.integer.max_audio_speech_rate) / 100;
        minAudioSpeechRate = (float) getContext().getResources().getInteger(R.integer.min_audio_speech_rate) / 100;
        readingSpeedSeekBar.setMax((int) (10 * (maxAudioSpeechRate - minAudioSpeechRate)));
        readingSpeedSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The max is recomputed from the fields rather than read from the bar, and
                // progress is capped to it. For example, progress 7 with min 0.5 gives 0.5 + 0.7 =
                // 1.2.
                int max = (int) (10 * (maxAudioSpeechRate - minAudioSpeechRate));
                progress = progress > max ? max : progress;
                float newReadingSpeed = minAudioSpeechRate + (float) progress / 10;
                // String.format uses the default locale, so the decimal separator follows the
                // device language.
                readingSpeedTextView.setText(String.format("%.2f", newReadingSpeed));
                // Every change saves the settings and calls onSettingsChange, including a change
                // made by setProgress in setCurrentState.
                settings.setSettingsReadingSpeed(newReadingSpeed);
                settings.save();
                onSettingsChange();
            }
        });
    }

    /**
     * Uses the same scheme as reading speed: steps of 0.1 above the min pitch, e.g. a min of 0.5
     * and a max of 2.0 give 15 steps.
     */
    private void initSpeechPitchContainer() {
        maxAudioPitch = (float) getContext().getResources().getInteger(R.integer.max_audio_pitch) / 100;
        minAudioPitch = (float) getContext().getResources().getInteger(R.integer.min_audio_pitch) / 100;
        speechPitchSeekBar.setMax((int) (10 * (maxAudioPitch - minAudioPitch)));
        speechPitchSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = (int) (10 * (maxAudioPitch - minAudioPitch));
                progress = progress > max ? max : progress;
                float newSpeechPitch = minAudioPitch + (float) progress / 10;
                speechPitchTextView.setText(String.format("%.2f", newSpeechPitch));
                settings.setSettingsSpeechPitch(newSpeechPitch);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // setChecked runs the listener installed in initHideAudioContainer only when it changes
        // the box's state. That listener then saves the flag and sets the audio container's
        // visibility.
        hideAudioCheckBox.setChecked(settings.isSettingsHideAudio());

        // Inverse of the listener: e.g. stored 1.2 with min 0.5 gives 7. Rounded, since a stored
        // 0.9 gives 3.9999998 in float.
        int progress = Math.round(10 * (settings.getSettingsReadingSpeed() - minAudioSpeechRate));
        // A SeekBar calls its listener only when the progress changes, so setting 0 on a bar
        // already at 0 would do nothing. Stepping to 1 first makes the listener run again at 0,
        // which fills the label and saves the value.
        if (progress == 0) {
            readingSpeedSeekBar.setProgress(progress + 1);
        }
        readingSpeedSeekBar.setProgress(progress);

        progress = Math.round(10 * (settings.getSettingsSpeechPitch() - minAudioPitch));
        if (progress == 0) {
            speechPitchSeekBar.setProgress(progress + 1);
        }
        speechPitchSeekBar.setProgress(progress);
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        // Colours the dividers and the two value labels for the app's current day or night mode.
        ColorUtil.prepareDividers(dividers);
        int colorRes = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(readingSpeedTextView, colorRes);
        ColorUtil.getInstance().setTextColor(speechPitchTextView, colorRes);

        // Clicks go to onTtsDeviceSettingsViewClick, inherited from the base class.
        ttsDeviceSettingsView.setOnClickListener(view -> onTtsDeviceSettingsViewClick());

        initHideAudioContainer();
        initLanguageAudioContainer();
        initReadingSpeedContainer();
        initSpeechPitchContainer();

        setCurrentState();
    }
}
