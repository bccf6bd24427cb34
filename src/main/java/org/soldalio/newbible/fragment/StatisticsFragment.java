/*
 * Sets up the statistics screen. It hides the shared toolbar and binds its own toolbar through the
 * navigation handler. It colours the tabs and header for day or night mode. It then attaches a
 * pager of statistics pages and links the tab strip to it. The pager is attached later, through a
 * delayed post, after the toolbar work in initActions.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.headerContainer)
    View headerContainer;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initActions() {
        mToolbar.setVisibility(View.GONE);
        // The selected tab text follows day or night mode, while inactive tabs use one colour in
        // both modes.
        int lightColorRes = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        pagerTabs.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive), ContextCompat.getColor(getActivity(), lightColorRes));
        setToolbarShadowVisibility(false);
        localToolbar.setTitle(R.string.statistics_title);
        // The local toolbar takes the place of the hidden shared one; the overlap mode is set
        // before it is bound.
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);
        headerContainer.setBackgroundResource(settings.isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n);
        // If the fragment is not attached at this point, no adapter is scheduled.
        if(!isAdded()) return;
        // The pager adapter is created 300 ms after the toolbar is set up, on the looper of the
        // calling thread.
        new Handler().postDelayed(this::initAdapter, 300);
    }

    private void initAdapter() {
        // The check is repeated here because the fragment can lose its activity during the delay.
        if(getActivity() == null) return;
        try {
            StatisticsPageFragmentAdapter pageNavigationAdapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());
            viewPager.setAdapter(pageNavigationAdapter);
            // Keeps up to two pages on each side of the current page alive.
            viewPager.setOffscreenPageLimit(2);
            // Runs after setAdapter so that the tabs are built from the adapter's pages.
            pagerTabs.setupWithViewPager(viewPager);
        }catch (Exception e) {

        }
    }
}
