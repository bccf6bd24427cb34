/*
 * Implemented by the screen that hosts the settings list; each holder keeps at most one, set
 * through setListener, and may have none.
 */
package org.soldalio.newbible.adapter.holder;

/**
 * What the settings panels tell their screen: a change to redraw the preview with, in the given
 * day or night mode or in the last one, and a tap on the device's speech settings.
 */
public interface SettingsHolderListener {
    void onSettingsChange(boolean isDayModeState);

    void onSettingsChange();

    void onTtsDeviceSettingsViewClick();
}
