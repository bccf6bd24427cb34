/*
 * A signal posted through the event bus when the drawer opens.
 */
package org.soldalio.newbible.event;

/**
 * Posted when the drawer opens.
 */
public class DrawerOpenedEvent {

    public DrawerOpenedEvent(boolean opened) {
    }
}
