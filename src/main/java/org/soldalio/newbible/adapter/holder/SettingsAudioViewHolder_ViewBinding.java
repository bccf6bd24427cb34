/*
 * Butter Knife binding for SettingsAudioViewHolder. The constructor looks up each annotated view
 * in the item view and assigns it to the holder's fields, and unbind sets those fields back to
 * null. unbind may be called only once per binding.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsAudioViewHolder_ViewBinding implements Unbinder {
    private SettingsAudioViewHolder target;

    @UiThread
    public SettingsAudioViewHolder_ViewBinding(SettingsAudioViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id and names the field in its message. A
        // layout edit that removes one of these views therefore fails here rather than later in
        // the holder.
        target.settingsHideAudioContainer = Utils.findRequiredView(source, R.id.settingsHideAudioContainer, "field 'settingsHideAudioContainer'");
        target.hideAudioCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAudioCheckBox, "field 'hideAudioCheckBox'", AppCompatCheckBox.class);
        target.languageAudioSpinner = Utils.findRequiredViewAsType(source, R.id.languageAudioSpinner, "field 'languageAudioSpinner'", Spinner.class);
        target.settingsAudioContainer = Utils.findRequiredView(source, R.id.settingsAudioContainer, "field 'settingsAudioContainer'");
        target.readingSpeedTextView = Utils.findRequiredViewAsType(source, R.id.readingSpeedTextView, "field 'readingSpeedTextView'", TextView.class);
        target.readingSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.readingSpeedSeekBar, "field 'readingSpeedSeekBar'", SeekBar.class);
        target.speechPitchTextView = Utils.findRequiredViewAsType(source, R.id.speechPitchTextView, "field 'speechPitchTextView'", TextView.class);
        target.speechPitchSeekBar = Utils.findRequiredViewAsType(source, R.id.speechPitchSeekBar, "field 'speechPitchSeekBar'", SeekBar.class);
        target.ttsDeviceSettingsView = Utils.findRequiredView(source, R.id.ttsDeviceSettingsView, "field 'ttsDeviceSettingsView'");
        // The five ids are listed in the same order as the holder's @BindViews annotation. Each
        // one is required and so never null, which means the array always holds five views.
        target.dividers = Utils.arrayFilteringNull(
            Utils.findRequiredView(source, R.id.dividerHideAudio, "field 'dividers'"),
            Utils.findRequiredView(source, R.id.dividerLanguageAudio, "field 'dividers'"),
            Utils.findRequiredView(source, R.id.dividerReadingSpeed, "field 'dividers'"),
            Utils.findRequiredView(source, R.id.dividerTTSDeviceSettings, "field 'dividers'"),
            Utils.findRequiredView(source, R.id.dividerSound, "field 'dividers'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsAudioViewHolder target = this.target;
        // A second call throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only bound view fields are cleared; the holder's adapter and its speed and pitch bounds
        // keep their values.
        target.settingsHideAudioContainer = null;
        target.hideAudioCheckBox = null;
        target.languageAudioSpinner = null;
        target.settingsAudioContainer = null;
        target.readingSpeedTextView = null;
        target.readingSpeedSeekBar = null;
        target.speechPitchTextView = null;
        target.speechPitchSeekBar = null;
        target.ttsDeviceSettingsView = null;
        target.dividers = null;
    }
}
