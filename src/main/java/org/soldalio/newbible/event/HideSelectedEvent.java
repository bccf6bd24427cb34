/*
 * The page number lets only the page at that position react.
 */
package org.soldalio.newbible.event;

/**
 * Asks the page at this pager position to drop its verse selection.
 */
public class HideSelectedEvent {

    /**
     * Pager position, counted from 0 as in the pager.
     */
    private int currentPage;

    public HideSelectedEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
