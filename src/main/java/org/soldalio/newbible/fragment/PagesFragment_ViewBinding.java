/*
 * Binds PagesFragment's pager and content container from the inflated view by id, failing if
 * either is missing; unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class PagesFragment_ViewBinding implements Unbinder {
  private PagesFragment target;

  @UiThread
  public PagesFragment_ViewBinding(PagesFragment target, View source) {
    this.target = target;

    target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later call fail the check above.
    this.target = null;

    target.pagesViewPager = null;
    target.contentContainer = null;
  }
}
