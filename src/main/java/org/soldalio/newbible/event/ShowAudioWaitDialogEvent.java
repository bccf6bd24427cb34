package org.soldalio.newbible.event;

/**
 * Asks the pages screen to show the wait dialog while the speech engine starts.
 */
public class ShowAudioWaitDialogEvent {
}
