/*
 * Button actions, one value for each combination of play or pause with plain or repeat.
 */
package org.soldalio.newbible.sound.util;

/**
 * What a sound button does when tapped, which also picks its icon: play or pause, for plain
 * reading and for repeating the selected verses.
 */
public enum SoundAction {
    PLAY_ACTION, PAUSE_ACTION, PLAY_REPEAT_ACTION, PAUSE_REPEAT_ACTION
}
