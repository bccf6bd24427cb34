/*
 * Links the header, local toolbar, tab strip and pager fields of StatisticsFragment to the views
 * with matching ids under a root view. unbind sets all four back to null. Each lookup is required,
 * so a missing id or a view of the wrong type fails at bind time instead of leaving a null field.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.holybible.nivbible.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the fields have already been released.
   */
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.localToolbar = null;
    target.pagerTabs = null;
    target.viewPager = null;
  }
}
