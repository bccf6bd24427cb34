/*
 * Supplies one header of the expandable settings list: its section, its title string resource and
 * its panels, all filled in through setters after construction.
 */
package org.soldalio.newbible.model;

import androidx.annotation.StringRes;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * A collapsible section header of the settings screen; its children are the section's panels.
 * Every section starts collapsed.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {

    private SettingsSection section;
    @StringRes
    private int titleResId;
    private List<SettingsBodyItem> items;

    public SettingsSection getSection() {
        return section;
    }

    public void setSection(SettingsSection section) {
        this.section = section;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    public void setItems(List<SettingsBodyItem> items) {
        this.items = items;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
