/*
 * Empty bodies for all three paging callbacks, so a subclass can override only the one it uses.
 */
package org.soldalio.newbible.view.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager.OnPageChangeListener that does nothing, for callers that need only one method.
 */
public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
