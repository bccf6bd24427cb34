/*
 * Names the four settings sections, in their declared order.
 */
package org.soldalio.newbible.model;

/**
 * The sections of the settings screen.
 */
public enum SettingsSection {
    FONT, COLOR, AUDIO, OTHER
}
