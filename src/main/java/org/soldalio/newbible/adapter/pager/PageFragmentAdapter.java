/*
 * Feeds a pager with a fixed number of PageFragments. Each page receives its position and a
 * delayLoading flag in its arguments and is marked as a sub-fragment.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.util.Settings;

/**
 * One PageFragment per chapter page. Pages other than the saved last page load their verses with a
 * delay, so the page on screen loads first.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction; nothing in this class changes it.
     */
    private int count;

    public PageFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("positionPage", position);
        // Compared with the saved last page when the page is created. For example, with last page
        // 3, page 3 gets false and pages 2 and 4 get true.
        bundle.putBoolean("delayLoading", position != Settings.getInstance().getLastPage());
        fragment.setArguments(bundle);
        fragment.setSubFragment(true);
        return fragment;
    }
}
