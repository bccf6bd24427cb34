/*
 * Supplies the repeat set and, by default silently, hears where play starts.
 */
package org.soldalio.newbible.sound.listener.page;

import java.util.Set;

/**
 * Asked by SoundButtonHolder for the verse ranks to repeat, and told when play starts from a rank.
 */
public interface SoundPlayListener {
    Set<Integer> getSelectedSoundRepeatSet();

    default void onSoundPlay(int rank) {
    }
}
