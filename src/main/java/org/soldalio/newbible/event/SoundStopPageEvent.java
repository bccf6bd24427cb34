/*
 * The page number lets only that page clear its reading state.
 */
package org.soldalio.newbible.event;

/**
 * Posted when reading aloud stopped on this page.
 */
public class SoundStopPageEvent {

    private int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
