package org.soldalio.newbible.event;

/**
 * Posted when a reading setting (colours, font, audio) changed.
 */
public class SettingsChangeEvent {
}
