/*
 * Builds the settings screen: a live example panel at the top and an expandable list of settings
 * sections below it, with changes made in the list passed on to the panel. onCreate keeps the
 * saved Bundle and the list's scroll state, and initActions restores both once the list has its
 * adapter. onSaveInstanceState writes both back. When the arguments carry the
 * scrollToSoundSettings flag, the sound section is expanded and scrolled into view after setup.
 * onDestroy releases the example holder.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.exampleRelativeLayout)
    RelativeLayout exampleRelativeLayout;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SettingsExpandableAdapter adapter;

    private LinearLayoutManager layoutManager;
    private SettingsExampleHolder settingsExampleHolder;
    /**
     * Scroll state read from the saved Bundle in onCreate and applied in initActions; it stays
     * null on a first launch.
     */
    private Parcelable layoutManagerState;
    /**
     * Kept from onCreate because the adapter that restores its expanded sections from this Bundle
     * is only created later, in initActions.
     */
    private Bundle savedInstanceState;

    @Override
    protected int getFragmentTheme() {
        return R.style.SettingsFragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }


    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.settings_title);
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);

        // Missing arguments and a missing key both leave the flag false.
        boolean scrollToSoundSettings = getArguments() != null && getArguments().getBoolean("scrollToSoundSettings", false);
        View panel = LayoutInflater.from(getActivity()).inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);
        exampleRelativeLayout.addView(panel);
        // The holder is built only after the panel has been added, so the panel's views are inside
        // the container it receives.
        settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);
        // Passes setting changes from list rows to the example panel, and opens the text-to-speech
        // device settings screen through AppUtil when asked.
        SettingsHolderListener holderListener = new SettingsHolderListener() {

            @Override
            public void onSettingsChange(boolean isDayModeState) {
                settingsExampleHolder.onSettingsChange(isDayModeState);
            }

            @Override
            public void onSettingsChange() {
                settingsExampleHolder.onSettingsChange();
            }

            @Override
            public void onTtsDeviceSettingsViewClick() {
                AppUtil.onOpenTTSDeviceSettingsScreen(getActivity());
            }
        };

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        adapter = SettingsExpandableAdapter.create(holderListener);
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
            }

            // Collapsing a colour section re-applies the current day or night mode to the example
            // panel, so the panel matches the saved setting.
            @Override
            public void onParentCollapsed(int parentPosition) {
                if (adapter.isColorSection(parentPosition)) {
                    settingsExampleHolder.onSettingsChange(settings.isDayMode());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Restoring after setAdapter lets the saved scroll position apply to a list that has
        // items.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }
        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        // This runs last, so a requested jump to the sound section overrides any restored scroll
        // position.
        scrollToSoundSettings(scrollToSoundSettings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if(savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
        }
    }

    @Override
    public void onDestroy() {
        if (settingsExampleHolder != null) {
            settingsExampleHolder.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState == null) {
            outState = new Bundle();
        }
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("layoutManagerStateSettings" , layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);

        // The adapter exists only once initActions has run; until then, no expanded-section state
        // is written.
        if(adapter != null) {
            adapter.onSaveInstanceState(outState);
        }

    }

    /**
     * Does nothing unless the flag is set and the adapter reports a sound section at position 0 or
     * higher; a result of -1 returns early. The section is expanded before scrolling so that its
     * rows are already in the list.
     */
    private void scrollToSoundSettings(boolean scrollToSoundSettings) {
        if(!scrollToSoundSettings) return;
        int soundPosition = adapter.getSoundPosition();
        if (soundPosition < 0) return;
        adapter.expandParent(soundPosition);
        recyclerView.scrollToPosition(soundPosition);
    }
}
