/*
 * Carries nothing to read; the page to open comes from Settings.
 */
package org.soldalio.newbible.event;

/**
 * Asks the favourites screen to open the reader at the page already saved in Settings.
 */
public class DoOpenMainActivityEvent {

    public DoOpenMainActivityEvent(boolean animate) {
    }
}
