/*
 * Serves as the child entry placed under a settings section header.
 */
package org.soldalio.newbible.model;

/**
 * The one child of a settings section: the panel with that section's controls.
 */
public class SettingsBodyItem {

    public SettingsBodyItem(SettingsSection section) {
    }
}
