/*
 * Drives the header of the statistics page: counts for yesterday and today, a day count, a weekly
 * progress figure and a line chart showing either the last 7 or the last 30 progress values. The
 * constructor builds the chart with one placeholder data set. updateView passes each model to
 * updateChart, which records the mode, underlines the active mode label and replaces the points of
 * that data set. setChartModeChangeListener reports taps on the inactive label. The chart changes
 * mode only when a model with the new mode comes back through updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.model.comparator.ChartEntryComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.yesterdayTextView)
    TextView yesterdayTextView;
    @BindView(R.id.todayTextView)
    TextView todayTextView;
    @BindView(R.id.dayCountTextView)
    TextView dayCountTextView;
    @BindView(R.id.progressCountTextView)
    TextView progressCountTextView;
    @BindView(R.id.chartWeekTextView)
    TextView chartWeekTextView;
    @BindView(R.id.chartMonthTextView)
    TextView chartMonthTextView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindViews({R.id.yesterdayTitleTextView, R.id.todayTitleTextView, R.id.dayCountTitleTextView, R.id.progressCountTitleTextView})
    TextView[] textViews;
    @BindView(R.id.backgroundView)
    View backgroundView;

    /**
     * This is the mode the chart currently shows. It decides which label taps get through to the
     * listener. It starts as week and is overwritten from every model.
     */
    private boolean chartWeekMode;

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        chartWeekMode = true;
        prepareChart();
    }

    /**
     * Sets colors and builds the chart's single data set. setChartData only replaces that set's
     * values and does nothing when no set exists, so this must run before any update.
     */
    private void prepareChart() {
        backgroundView.setBackgroundColor(
                Settings.getInstance().getPageBgColor());

        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);

        prepareSettingsTextColor(dayCountTextView);
        prepareSettingsTextColor(textViews);


        List<Entry> entries = new ArrayList<>();
        // The placeholder point sits at x 1 with a random height below 4. It stays only until the
        // first updateChart replaces the values.
        float rand = (float) (Math.random() * 4.f);
        entries.add(new Entry(1, rand));
        LineDataSet set = new LineDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_color));
        set.setCircleColor(ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_circle));
        set.setLineWidth(2.5f);
        set.setCircleRadius(4.5f);
        set.setHighLightColor(
                ColorUtil.getInstance().getColorByRes(
                        Settings.getInstance().isDayMode()
                                ? R.color.statistics_chart_high_light
                                : R.color.statistics_chart_high_light_n));

        LineData data = new LineData(set);
        // Transparent value text hides the number drawn beside each point while keeping the data.
        data.setValueTextColor(ColorUtil.getInstance().getColorByRes(android.R.color.transparent));
        data.setValueTextSize(9f);

        // Only the right axis shows labels. Touch, drag and scaling are all off, so the chart is
        // display only.
        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setTextColor(
                ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_right));
        lineChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setAxisLineColor(
                ColorUtil.getInstance().getColorByRes(R.color.statistics_chart_axis_line));
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setBackgroundColor(
                Settings.getInstance().getPageBgColor());

        lineChart.setData(data);
    }

    /**
     * Turns the progress list into points for a 7- or 30-value window; null counts as empty. A
     * short list is padded in front with zero points, and a long list keeps only its last values,
     * so the result always has exactly 7 or 30 points. Week example with 3 values: four zeros land
     * at x 1 to 4, j ends at 5, and the values land at x 5, 6 and 7. With 10 values there is no
     * padding, the start index is 3, j stays 1, and the values land at x 4 to 10.
     */
    private ArrayList<Entry> prepareEntryList(List<Integer> list,
                                              boolean weekMode) {
        ArrayList<Entry> entries = new ArrayList<>();

        if (list == null) {
            list = new ArrayList<>();
        }
        int startIndex, paddingCount;
        if (weekMode) {
            startIndex = list.size() < 7
                    ? 0
                    : list.size() - 7;
            paddingCount = list.size() >= 7
                    ? 0
                    : 7 - list.size();
        } else {
            startIndex = list.size() < 30
                    ? 0
                    : list.size() - 30;
            paddingCount = list.size() >= 30
                    ? 0
                    : 30 - list.size();
        }
        int i;
        int j = 1;
        // leading zero entries pad the chart up to the full period
        for (i = 0; i < paddingCount; i++, j++) {
            entries.add(new Entry(j, 0));
        }
        for (i = startIndex; i < list.size(); i++) {
            entries.add(new Entry(i + j, list.get(i)));
        }

        return entries;
    }


    /**
     * Returns without change when the chart has no data set. The list is never empty, so
     * Collections.max always finds a point. The y axis runs from 0 to the highest value, but never
     * below 5: a highest value of 3 gives 0 to 5, and a highest value of 12 gives 0 to 12. Either
     * way the axis shows exactly three evenly spaced labels.
     */
    private void setChartData(List<Integer> list, boolean weekMode) {
        if (lineChart.getData() == null ||
                lineChart.getData().getDataSetCount() < 1) {
            return;
        }
        ArrayList<Entry> entries = prepareEntryList(list, weekMode);
        ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
        Entry maxEntry = Collections.max(entries, new ChartEntryComparator());
        int max = (int) maxEntry.getY();
        if (max <= 5) {
            max = 5;
        }
        lineChart.getAxisRight().setAxisMaximum(max);
        lineChart.getAxisRight().setAxisMinimum(0);
        lineChart.getAxisRight().setLabelCount(3, true);

        // The data recomputes its ranges from the new values first, and then the chart
        // recalculates its layout from them before the next draw.
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
    }


    /**
     * Each tap passes the filter only when its label names the mode not currently shown, so
     * tapping the active label does nothing. The listener only asks for a change; the mode itself
     * is set in updateChart.
     */
    public void setChartModeChangeListener(ChartModeChangeListener listener) {
        RxView.clicks(chartWeekTextView)
                .filter(o -> !chartWeekMode)
                .subscribe(o -> listener.onChartModeChange(true));

        RxView.clicks(chartMonthTextView)
                .filter(o -> chartWeekMode)
                .subscribe(o -> listener.onChartModeChange(false));
    }

    /**
     * The active label is underlined and the other loses its underline. The animation lasts 45 ms
     * per point, so a week of 7 points takes 315 ms and a month of 30 points takes 1350 ms.
     */
    public void updateChart(StatisticsHeaderModel model) {
        chartWeekMode = model.isChartWeekMode();

        TextView statisticsChart;
        if (model.isChartWeekMode()) {
            chartMonthTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            statisticsChart = chartWeekTextView;
        } else {
            chartWeekTextView.setPaintFlags(yesterdayTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            statisticsChart = chartMonthTextView;
        }
        statisticsChart.setPaintFlags(yesterdayTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setChartData(model.getProgressArray(), model.isChartWeekMode());

        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(45 *
                ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).getValues().size());
    }

    /**
     * A non-null item must be a StatisticsHeaderModel or the cast throws. The chart is updated
     * before the counts are written.
     */
    @Override
    public void updateView(Object item) {
        if (item == null) {
            return;
        }

        StatisticsHeaderModel model = (StatisticsHeaderModel) item;

        updateChart(model);

        yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
        todayTextView.setText(Integer.toString(model.getChaptersToday()));
        dayCountTextView.setText(Integer.toString(model.getDayCount()));
        progressCountTextView.setText("+" + Integer.toString(model.getProgressWeekCount()) + "%");

        // Both counts get their colors reset before any highlight, so a highlight from an earlier
        // bind does not carry over. Equal counts stop here with no highlight.
        prepareSettingsTextViewsColor(yesterdayTextView, todayTextView);
        if (model.getChaptersYesterday() == model.getChaptersToday()) {
            return;
        }
        TextView target;

        // The larger count gets the primary color and an underline. For example, 4 yesterday and 2
        // today highlights yesterday. Ties never reach this point.
        if (model.getChaptersYesterday() >= model.getChaptersToday()) {
            ColorUtil.getInstance().setTextColor(yesterdayTextView, R.color.colorPrimary);
            yesterdayTextView.setText(Integer.toString(model.getChaptersYesterday()));
            target = yesterdayTextView;
        } else {
            ColorUtil.getInstance().setTextColor(todayTextView, R.color.colorPrimary);
            todayTextView.setText(Integer.toString(model.getChaptersToday()));
            target = todayTextView;
        }
        target.setPaintFlags(target.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Receives a mode request from a label tap: true asks for the week view and false for the
     * month view.
     */
    public interface ChartModeChangeListener {
        void onChartModeChange(boolean weekMode);
    }
}
