package org.soldalio.newbible.event;

/**
 * Posted when the drawer opens.
 */
public class DrawerOpenedEvent {

    private boolean opened;

    public DrawerOpenedEvent(boolean opened) {
        this.opened = opened;
    }

    public boolean isOpened() {
        return opened;
    }
}
