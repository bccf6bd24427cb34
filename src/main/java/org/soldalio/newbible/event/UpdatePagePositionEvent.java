package org.soldalio.newbible.event;

/**
 * Asks the open page to scroll to the position kept in BackStackService.
 */
public class UpdatePagePositionEvent {

    private boolean animate;

    public UpdatePagePositionEvent(boolean animate) {
        this.animate = animate;
    }

    public boolean isAnimate() {
        return animate;
    }
}
