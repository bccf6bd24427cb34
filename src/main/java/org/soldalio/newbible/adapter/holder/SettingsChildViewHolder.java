/*
 * Gives each settings panel a shared life: the constructor binds views and colours the labels, the
 * adapter may then set a SettingsHolderListener, and subclasses call the protected notify helpers
 * from their own widget handlers after writing Settings. Calls to the listener are skipped while
 * none is set, but the SettingsChangeEvent is posted either way.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Base of the settings panels. The views are bound before the subclass constructor runs, and the
 * labels take the text colour of the current mode. A change is told to the screen, for its
 * preview, and posted as a SettingsChangeEvent, so the open screens follow.
 */
public abstract class SettingsChildViewHolder extends ChildViewHolder {

    /**
     * Field initializers run right after super(itemView), so settings is already set when the
     * constructor reads isDayMode().
     */
    protected Settings settings = Settings.getInstance();
    private SettingsHolderListener listener;

    public SettingsChildViewHolder(View itemView) {
        super(itemView);
        // Binding here, before the subclass constructor body runs, lets a subclass use its bound
        // fields in its own constructor.
        ButterKnife.bind(this, itemView);
        // The text colour is chosen only here, at creation, and not again in updateView.
        ColorUtil.getInstance().prepareTextMode(itemView, settings.isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public void setListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    protected void onSettingsChange() {
        if (listener != null) {
            listener.onSettingsChange();
        }
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * Same as onSettingsChange, but passes the day or night mode the preview should show through
     * the boolean overload.
     */
    protected void onSettingsColorChange(boolean day) {
        if (listener != null) {
            listener.onSettingsChange(day);
        }
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * Only the listener hears this tap; no event is posted.
     */
    protected void onTtsDeviceSettingsViewClick() {
        if (listener != null) {
            listener.onTtsDeviceSettingsViewClick();
        }
    }

    public abstract void updateView(SettingsBodyItem item);
}
