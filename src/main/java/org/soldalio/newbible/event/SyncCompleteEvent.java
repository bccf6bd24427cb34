package org.soldalio.newbible.event;

/**
 * Posted when a synchronisation or a change of the favourites ended, so open pages reload.
 */
public class SyncCompleteEvent {

    private boolean success;

    public SyncCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
