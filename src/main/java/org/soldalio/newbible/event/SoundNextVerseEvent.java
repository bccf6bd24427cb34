/*
 * Reports the verse that reading aloud moves to, with the page it is on.
 */
package org.soldalio.newbible.event;

/**
 * Posted when reading aloud moves to the next verse; nextPage tells that the pager turned first.
 */
public class SoundNextVerseEvent {

    /**
     * Position of the next verse within its page.
     */
    private int nextPosition;
    private int page;
    /**
     * True when the next verse is on the following page, so the pager turned before this was
     * posted.
     */
    private boolean nextPage;

    public SoundNextVerseEvent(int nextPosition, int page, boolean nextPage) {
        this.nextPosition = nextPosition;
        this.page = page;
        this.nextPage = nextPage;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public int getPage() {
        return page;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
