/*
 * The message is shown as it is, so pass text that is already localised.
 */
package org.soldalio.newbible.event;

/**
 * Asks the main screen to show a long toast.
 */
public class ShowToastEvent {

    private String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
