/*
 * A signal; the target position is read from BackStackService.
 */
package org.soldalio.newbible.event;

/**
 * Asks the open page to scroll to the position kept in BackStackService.
 */
public class UpdatePagePositionEvent {

    public UpdatePagePositionEvent(boolean animate) {
    }
}
