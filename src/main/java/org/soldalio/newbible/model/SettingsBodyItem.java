package org.soldalio.newbible.model;

/**
 * The one child of a settings section: the panel with that section's controls.
 */
public class SettingsBodyItem {

    private SettingsSection section;

    public SettingsBodyItem(SettingsSection section) {
        this.section = section;
    }

    public SettingsSection getSection() {
        return section;
    }
}
