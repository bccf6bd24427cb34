/*
 * Adapts the shared sound button to the settings preview. The texts collected through clearText
 * and addText are read by SoundHelper under SETTINGS_ID instead of a page. The holder registers
 * itself as the init listener to show and hide the spinner. Every background change re-applies the
 * day or night tint remembered from the last updateState call.
 */
package org.soldalio.newbible.sound.holder;

import android.view.View;
import android.widget.ImageView;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;

/**
 * The play button of the settings preview: it reads the preview's texts under id -14, with a
 * spinner while the speech engine starts.
 */
public class SettingsSoundButtonHolder extends SoundButtonHolder implements SoundInitListener {

    /**
     * Used both as the model's page position and as the id given to playTexts, so the button and
     * the reading share one id.
     */
    public static final int SETTINGS_ID = -14;

    private View container;
    /**
     * The theme from the last updateState call, starting as day, so later background changes keep
     * the same tint.
     */
    private boolean day = true;
    /**
     * play() reads the whole list, so callers rebuild it with clearText and addText before each
     * preview.
     */
    private List<String> texts = new ArrayList<>();

    private SettingsSoundButtonHolder(View container) {
        super(container, new SoundButtonModel(SETTINGS_ID, 0), null);
        this.container = container;
        setSoundInitListener(this);
    }

    public static SettingsSoundButtonHolder create(View container) {
        return new SettingsSoundButtonHolder(container);
    }

    public void clearText() {
        texts.clear();
    }

    public void addText(String text) {
        texts.add(text);
    }

    @Override
    protected void play() {
        // The background switches to the playing look straight after the call, without waiting for
        // the engine to start.
        SoundHelper.getInstance().playTexts(SETTINGS_ID, texts, this);
        preparePlayBackground();
    }

    @Override
    public void preparePauseBackground() {
        super.preparePauseBackground();
        updateState(day);
    }

    @Override
    public void preparePlayBackground() {
        super.preparePlayBackground();
        updateState(day);
    }

    /**
     * Tints the icon for the day or night preview. The icon is a copy: DrawableUtil hands the
     * same drawable to the reader's buttons, which are tinted for their own panel.
     */
    public void updateState(boolean isDay) {
        day = isDay;
        // container may be null; then the call only records the theme.
        ImageView icon = container == null ? null : container.findViewById(R.id.soundPlayImageView);
        if (icon == null || icon.getDrawable() == null) {
            return;
        }
        icon.setImageDrawable(icon.getDrawable().getConstantState().newDrawable().mutate());
        ColorUtil.getInstance().setColorState(icon, isDay ? R.color.page_action_panel_button : R.color.page_action_panel_button_n);
    }

    @Override
    public void startInitService(int page) {
        // post moves the spinner change onto the UI thread, because the listener may be called
        // from another thread.
        getSoundButton().post(this::showProgress);
    }

    @Override
    public void completeInitService(int page) {
        getSoundButton().post(this::hideProgress);
    }
}
