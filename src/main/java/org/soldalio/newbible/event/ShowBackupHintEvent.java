package org.soldalio.newbible.event;

/**
 * Asks the main screen to show the backup hint once.
 */
public class ShowBackupHintEvent {
}
