/*
 * A signal with no readable data; subscribers reopen the default screen.
 */
package org.soldalio.newbible.event;

/**
 * Asks the main screen to reopen its default screen, e.g. after the day/night switch.
 */
public class ReopenBaseFragmentEvent {

    public ReopenBaseFragmentEvent(boolean dayModeChanged) {
    }
}
