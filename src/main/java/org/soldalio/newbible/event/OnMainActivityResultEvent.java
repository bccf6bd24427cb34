package org.soldalio.newbible.event;

import android.content.Intent;

/**
 * Hands an activity result of the main screen (e.g. the sign-in) to the screen that asked for it.
 */
public class OnMainActivityResultEvent {

    private int requestCode;
    private int resultCode;
    private Intent data;

    public OnMainActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
