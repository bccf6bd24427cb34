/*
 * Binds the statistics header's views to the holder's fields through ButterKnife. Each required
 * view is looked up by id in source and written to its field. The four title text views are
 * collected into one array. unbind nulls every field, and the binding keeps its target only until
 * that single allowed unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.holybible.nivbible.R;

public class StatisticsPageHeaderViewHolder_ViewBinding implements Unbinder {
  private StatisticsPageHeaderViewHolder target;

  public StatisticsPageHeaderViewHolder_ViewBinding(StatisticsPageHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the typed ones also throw if the view is not of
    // the expected class. backgroundView is checked for presence only.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.yesterdayTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayTextView, "field 'yesterdayTextView'", TextView.class);
    target.todayTextView = Utils.findRequiredViewAsType(source, R.id.todayTextView, "field 'todayTextView'", TextView.class);
    target.dayCountTextView = Utils.findRequiredViewAsType(source, R.id.dayCountTextView, "field 'dayCountTextView'", TextView.class);
    target.progressCountTextView = Utils.findRequiredViewAsType(source, R.id.progressCountTextView, "field 'progressCountTextView'", TextView.class);
    target.chartWeekTextView = Utils.findRequiredViewAsType(source, R.id.chartWeekTextView, "field 'chartWeekTextView'", TextView.class);
    target.chartMonthTextView = Utils.findRequiredViewAsType(source, R.id.chartMonthTextView, "field 'chartMonthTextView'", TextView.class);
    // The chart must be an MPAndroidChart LineChart, since the holder configures its axes and data
    // directly.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // The array order is the title views for yesterday, today, day count and progress count. All
    // four are required, so the null filter keeps all four entries.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.yesterdayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.todayTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dayCountTitleTextView, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.progressCountTitleTextView, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    StatisticsPageHeaderViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.yesterdayTextView = null;
    target.todayTextView = null;
    target.dayCountTextView = null;
    target.progressCountTextView = null;
    target.chartWeekTextView = null;
    target.chartMonthTextView = null;
    target.lineChart = null;
    target.textViews = null;
  }
}
