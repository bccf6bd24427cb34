/*
 * A single callback that reports the page and position reading has reached.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Told by SoundHelper when playback reaches a verse, so the pager can follow it. May be called off
 * the UI thread.
 */
public interface SoundPageListener {
    void onNextSoundPage(int page, int position);
}
