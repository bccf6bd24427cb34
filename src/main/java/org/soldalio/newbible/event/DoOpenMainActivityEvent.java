package org.soldalio.newbible.event;

/**
 * Asks the favourites screen to open the reader at the page already saved in Settings.
 */
public class DoOpenMainActivityEvent {

    private boolean animate;

    public DoOpenMainActivityEvent(boolean animate) {
        this.animate = animate;
    }

    public boolean isAnimate() {
        return animate;
    }
}
