/*
 * A signal for open pages to reload their marks and notes.
 */
package org.soldalio.newbible.event;

/**
 * Posted when a synchronisation or a change of the favourites ended, so open pages reload.
 */
public class SyncCompleteEvent {

    public SyncCompleteEvent(boolean success) {
    }
}
