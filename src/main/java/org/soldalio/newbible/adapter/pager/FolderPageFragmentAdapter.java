/*
 * Supplies the pages and the custom tab views of a folder pager. Position 0 is an unfiltered page,
 * and positions 1 to 3 pass the BOOKMARK, NOTE and UNDERLINE action types. Every later position
 * passes COLOR together with a color index. getItem packs the filter, search text, root id and
 * folder flags into the arguments of a new FolderPageFragment, and getCustomTabView builds the
 * matching tab from the same position. The page count is the ActionType count plus the ActionColor
 * count.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.holybible.nivbible.R;

import org.soldalio.newbible.fragment.FolderPageFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Read only when getItem builds a page, so a new value reaches only pages created after
     * setSearchText is called.
     */
    private String searchText;
    private long rootId;
    private boolean allFolders;
    private boolean folder;

    public FolderPageFragmentAdapter(FragmentManager fm, long rootId, boolean folder, boolean allFolders) {
        super(fm);
        this.rootId = rootId;
        this.folder = folder;
        this.allFolders = allFolders;
    }

    private View getPageTabView(int position, ViewGroup parent) {
        // Positions outside 0 to 3 keep this color-filter layout; getCustomTabView relies on it
        // for every color tab.
        int layoutId = R.layout.item_filter_color;
        switch (position) {
            case 0:
                layoutId = R.layout.item_all;
                break;
            case 1:
                layoutId = R.layout.item_bookmark;
                break;
            case 2:
                layoutId = R.layout.item_note;
                break;
            case 3:
                layoutId = R.layout.item_highlight;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        preparePositionView(view, position);

        return view;
    }

    /**
     * Positions above 3 fall through with no mode call, so color tabs keep the look of their
     * inflated layout.
     */
    private void preparePositionView(View view, int position) {
        switch (position) {
            case 0:
                ColorUtil.getInstance().prepareTextMode(view);
                break;
            case 1:
            case 2:
            case 3:
                ColorUtil.getInstance().prepareIconMode(view);
                break;
        }
    }

    @Override
    public int getCount() {
        return ActionType.values().length + ColorUtil.ActionColor.values().length;
    }

    public View getCustomTabView(ViewGroup parent, int position) {
        if (position < ActionType.values().length) {
            return getPageTabView(position, parent);
        } else {
            // Converts a pager position into a color index. For example, position
            // ActionType.values().length + 2 gives color index 2.
            int colorPosition = position - ActionType.values().length;

            // The cast assumes the color-filter layout's root is a RelativeLayout whose first
            // child is the color swatch; a different layout root would throw ClassCastException
            // here.
            RelativeLayout view = (RelativeLayout) getPageTabView(position, parent);

            View colorView = view.getChildAt(0);

            ColorUtil.prepareColorViewByPosition(colorView, colorPosition);

            return view;
        }

    }

    @Override
    public Fragment getItem(int position) {
        FolderPageFragment fragment = new FolderPageFragment();
        // A null action type with color -1 is what position 0 sends, meaning no type filter.
        ActionType actionType = null;
        int color = -1;
        switch (position) {
            case 0:
                break;
            case 1:
                actionType = ActionType.BOOKMARK;
                break;
            case 2:
                actionType = ActionType.NOTE;
                break;
            case 3:
                actionType = ActionType.UNDERLINE;
                break;
            default:
                actionType = ActionType.COLOR;
                // Uses the same offset as getCustomTabView, so a tab and its page always agree on
                // the color index.
                color = position - ActionType.values().length;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", actionType);
        bundle.putInt("color", color);
        bundle.putString("searchText", searchText);
        bundle.putLong("rootId", rootId);
        bundle.putBoolean("folder", folder);
        bundle.putBoolean("allFolders", allFolders);
        fragment.setArguments(bundle);
        fragment.setSubFragment(true);
        fragment.setPagerPosition(position);
        return fragment;
    }


    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
