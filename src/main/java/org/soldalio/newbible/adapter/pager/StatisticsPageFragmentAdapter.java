/*
 * Backs a three-page statistics pager with My progress, Old Testament and New Testament titles.
 * Each page is a StatisticsPageFragment whose chapter mode comes from its position.
 */
package org.soldalio.newbible.adapter.pager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.holybible.nivbible.R;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

public class StatisticsPageFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public StatisticsPageFragment getItem(int position) {
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        fragment.setSubFragment(true);
        // Maps position to mode: 0 gives 0, 1 gives 1, and any position above 1 gives 2.
        fragment.setChapterMode(position > 1? 2:(position == 1? 1:0));

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.statistics_my_progress);
            case 1:
                return context.getString(R.string.statistics_old_testament);
            case 2:
                return context.getString(R.string.statistics_new_testament);
        }
        // Positions outside 0 to 2 get an empty title rather than an exception.
        return "";
    }
}
