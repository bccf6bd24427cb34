/*
 * Builds the settings screen as an expandable list of section titles, each holding one body item
 * for the same section. A child's view type is the layout id chosen from its parent's section, and
 * onCreateChildViewHolder maps that id back to the matching holder, so the two switches must stay
 * in step. Any section without its own case falls to the "other" layout and holder. Every child
 * holder receives the single SettingsHolderListener given to create.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsSection;
import org.soldalio.newbible.model.SettingsTitleItem;

public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter {
    private SettingsHolderListener listener;

    /**
     * Private, so instances come from create, which supplies the fixed section list.
     */
    private SettingsExpandableAdapter(List data, SettingsHolderListener listener) {
        super(data);
        this.listener = listener;
    }

    /**
     * The parent order is FONT, COLOR, AUDIO, OTHER, so COLOR sits at index 1 and AUDIO at index 2
     * for isColorSection and getSoundPosition.
     */
    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        List list = new ArrayList();
        list.add(createItem(SettingsSection.FONT, R.string.settings_font_settings_title));
        list.add(createItem(SettingsSection.COLOR, R.string.settings_color_settings_title));
        list.add(createItem(SettingsSection.AUDIO, R.string.settings_audio_settings_title));
        list.add(createItem(SettingsSection.OTHER, R.string.settings_other_settings_title));
        return new SettingsExpandableAdapter(list, listener);
    }

    /**
     * Each title gets a fresh child list holding one SettingsBodyItem of the same section, so each
     * section expands to a single panel.
     */
    private static SettingsTitleItem createItem(SettingsSection section, int titleResId) {
        SettingsTitleItem parent = new SettingsTitleItem();
        parent.setSection(section);
        parent.setTitleResId(titleResId);
        parent.setItems(new ArrayList());

        SettingsBodyItem child = new SettingsBodyItem(section);

        List children = parent.getChildList();
        children.add(child);
        return parent;
    }

    /**
     * Looks only at the parent; childPosition is unused because each section has one child.
     * Example: parent 2 is AUDIO, which gives panel_settings_content_audio.
     */
    public int getChildViewType(int parentPosition, int childPosition) {
        SettingsTitleItem parent = (SettingsTitleItem) getParentList().get(parentPosition);
        SettingsSection section = parent.getSection();
        int layoutId;
        switch (section) {
            case AUDIO:
                layoutId = R.layout.panel_settings_content_audio;
                break;
            case COLOR:
                layoutId = R.layout.panel_settings_content_color;
                break;
            case FONT:
                layoutId = R.layout.panel_settings_content_font;
                break;
            default:
                layoutId = R.layout.panel_settings_content_other;
        }

        return layoutId;
    }

    /**
     * Returns the parent-list index of the AUDIO section, or -1 if it is absent. For the list that
     * create builds, the result is 2.
     */
    public int getSoundPosition() {

        if (getParentList().isEmpty()) {
            return -1;
        }

        for (int i = 0; i < getParentList().size(); i++) {
            if (((SettingsTitleItem) getParentList().get(i)).getSection() == SettingsSection.AUDIO)
                return i;
        }
        return -1;
    }

    public boolean isColorSection(int position) {

        // Out-of-range positions answer false rather than throwing.
        if (position < 0 || position >= getParentList().size()) {
            return false;
        }

        return ((SettingsTitleItem) getParentList().get(position)).getSection() == SettingsSection.COLOR;
    }

    /**
     * Casts and forwards to the typed overload. The holder must be a SettingsChildViewHolder and
     * the item a SettingsBodyItem.
     */
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, Object bodyItem) {
        this.onBindChildViewHolder((SettingsChildViewHolder) childViewHolder, parentPosition, childPosition, (SettingsBodyItem) bodyItem);
    }

    public void onBindChildViewHolder(SettingsChildViewHolder holder, int parentPosition, int childPosition, SettingsBodyItem item) {
        holder.updateView(item);
    }

    public void onBindParentViewHolder(ParentViewHolder holder, int position, Parent titleItem) {
        this.onBindParentViewHolder((SettingsTitleViewHolder) holder, position, (SettingsTitleItem) titleItem);
    }

    public void onBindParentViewHolder(SettingsTitleViewHolder holder, int position, SettingsTitleItem item) {
        holder.bind(item);
    }

    public SettingsChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id from getChildViewType; it is inflated directly before the
        // matching holder is picked.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        SettingsChildViewHolder holder;
        switch (viewType) {
            case R.layout.panel_settings_content_audio:
                holder = new SettingsAudioViewHolder(view);
                break;
            case R.layout.panel_settings_content_color:
                holder = new SettingsColorViewHolder(view);
                break;
            case R.layout.panel_settings_content_font:
                holder = new SettingsFontViewHolder(view);
                break;
            default:
                holder = new SettingsOtherViewHolder(view);
        }

        // The listener is set on every child holder, whatever its section.
        holder.setListener(this.listener);
        return holder;
    }

    public SettingsTitleViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_month, viewGroup, false);
        return new SettingsTitleViewHolder(view);
    }
}
