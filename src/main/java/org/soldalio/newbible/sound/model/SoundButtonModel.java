/*
 * A pair of page position and verse rank, fixed when the button is built; there are no setters.
 */
package org.soldalio.newbible.sound.model;

/**
 * The page and verse rank a sound button plays from.
 */
public class SoundButtonModel {
    private int pagePosition;
    private int rank;

    public SoundButtonModel(int pagePosition, int rank) {
        this.pagePosition = pagePosition;
        this.rank = rank;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getRank() {
        return rank;
    }
}
