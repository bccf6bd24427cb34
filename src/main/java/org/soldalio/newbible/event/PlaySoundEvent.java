package org.soldalio.newbible.event;

/**
 * Posted when reading aloud starts.
 */
public class PlaySoundEvent {
}
