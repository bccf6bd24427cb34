/*
 * Callbacks for a page whose reading pauses or fails with a message.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Registered with SoundHelper under a page id. May be called off the UI thread.
 */
public interface SoundVerseListener {
    void onPauseSound(int page);

    void onPlayError(String error);
}
