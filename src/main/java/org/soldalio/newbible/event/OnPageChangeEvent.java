/*
 * Carries the new pager position so subscribers can react to the page now in front.
 */
package org.soldalio.newbible.event;

/**
 * Posted when the pager shows another page.
 */
public class OnPageChangeEvent {

    private int position;

    public OnPageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
