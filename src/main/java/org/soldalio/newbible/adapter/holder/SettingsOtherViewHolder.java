/*
 * Ties three checkboxes to Settings flags. Each tap writes the flag and calls save(). Red letters
 * and italics then notify the preview and the open screens, while screen stay calls start() on
 * PowerManagerService.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import com.holybible.nivbible.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Display settings other: red letters, italic words and keeping the screen on.
 */
public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    /**
     * Bound in the id order listed; all of them go to ColorUtil.prepareDividers on each bind.
     */
    @BindViews({R.id.dividerScreenStay, R.id.dividerRedLetters, R.id.dividerItalicWords})
    View[] dividers;
    @BindView(R.id.settingsRedLettersContainer) View settingsRedLettersContainer;
    @BindView(R.id.redLettersCheckBox) AppCompatCheckBox redLettersCheckBox;
    @BindView(R.id.settingsItalicWordsContainer) View settingsItalicWordsContainer;
    @BindView(R.id.italicWordsCheckBox) AppCompatCheckBox italicWordsCheckBox;
    @BindView(R.id.screenStayCheckBox) AppCompatCheckBox screenStayCheckBox;

    public SettingsOtherViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each box is set before its listener is attached, so showing the stored value saves nothing.
     */
    @Override
    public void updateView(SettingsBodyItem item) {
        ColorUtil.prepareDividers(dividers);

        // A recycled holder still carries the previous lambda, so without clearing it setChecked
        // would run that lambda and save and post a change the user never made.
        redLettersCheckBox.setOnCheckedChangeListener(null);
        redLettersCheckBox.setChecked(settings.isSettingsRedLetters());
        redLettersCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsRedLetters(isChecked);
            settings.save();
            onSettingsChange();
        });

        italicWordsCheckBox.setOnCheckedChangeListener(null);
        italicWordsCheckBox.setChecked(settings.isSettingsItalicWords());
        italicWordsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsItalicWords(isChecked);
            settings.save();
            onSettingsChange();
        });

        screenStayCheckBox.setOnCheckedChangeListener(null);
        screenStayCheckBox.setChecked(settings.isSettingsScreenStay());
        // Screen stay calls neither onSettingsChange nor the listener, so no SettingsChangeEvent
        // is posted; only start() is called on the power manager service.
        screenStayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsScreenStay(isChecked);
            settings.save();
            PowerManagerService.getInstance().start();
        });
    }
}
