/*
 * Empty bodies for all three callbacks, so a subclass can override only the one it uses.
 */
package org.soldalio.newbible.view.impl;

import android.widget.SeekBar;

/**
 * An OnSeekBarChangeListener that does nothing, for listeners that override one method.
 */
public class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
