/*
 * Binds FolderFragment's app bar, local toolbar, tab layout, view pager and shadow from the
 * inflated layout, failing at once when a required view is absent or of the wrong type. unbind
 * nulls all five fields after clearing the target, so calling it twice throws.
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

public class FolderFragment_ViewBinding implements Unbinder {
  private FolderFragment target;

  @UiThread
  public FolderFragment_ViewBinding(FolderFragment target, View source) {
    this.target = target;

    // appBarLayout and shadow are bound as plain views, with no type check, since the fragment
    // only changes their background and visibility.
    target.appBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.localToolbar = null;
    target.pagerTabs = null;
    target.viewPager = null;
    target.shadow = null;
  }
}
