/*
 * Subscribers get the result Intent through getData(). It may be null when the finished activity
 * returned none.
 */
package org.soldalio.newbible.event;

import android.content.Intent;

/**
 * Hands an activity result of the main screen (e.g. the sign-in) to the screen that asked for it.
 */
public class OnMainActivityResultEvent {

    private Intent data;

    public OnMainActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
