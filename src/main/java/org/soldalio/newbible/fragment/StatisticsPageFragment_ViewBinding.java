/*
 * Links the five view fields of StatisticsPageFragment to the views with matching ids under a root
 * view: the chapter list, the percentage and page-name text, and the foreground and background
 * progress circles. unbind sets all five back to null. Each lookup is required, so a missing id or
 * a view of the wrong type fails at bind time, before initActions uses the fields.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.CircleProgressView;

public class StatisticsPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the fields have already been released.
   */
  private StatisticsPageFragment target;

  @UiThread
  public StatisticsPageFragment_ViewBinding(StatisticsPageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headerPercentTextView = Utils.findRequiredViewAsType(source, R.id.headerPercentTextView, "field 'headerPercentTextView'", TextView.class);
    target.pageNameTextView = Utils.findRequiredViewAsType(source, R.id.pageNameTextView, "field 'pageNameTextView'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.circleBackgroundProgressView = Utils.findRequiredViewAsType(source, R.id.circleBackgroundProgressView, "field 'circleBackgroundProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPageFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerPercentTextView = null;
    target.pageNameTextView = null;
    target.circleProgressView = null;
    target.circleBackgroundProgressView = null;
  }
}
