/*
 * Tests the reading-statistics screen. Two tests drive the running app: they mark the open chapter
 * read, then open the three tabbed pages from the drawer. A third test builds the header view
 * holder on its own from a hand-made model to check its chart and day figures. The pages are child
 * fragments of the statistics fragment, and each page list has the header at row 0 and one row per
 * book after it. The activity and fragments register on the default EventBus, which outlives a
 * test, so tearDown unregisters them.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.soldalio.newbible.AppTestBase;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsHeaderModel;

/**
 * Reading statistics: the three tabs from the drawer, and the rules behind their figures.
 */
public class StatisticsTest extends AppTestBase {

    private MainActivity main;

    /** This test's activity and screens stay subscribed to the app-wide bus: drop them. */
    @After
    public void tearDown() {
        // main stays null if a test failed before startApp, and then there is nothing to
        // unregister.
        if (main == null) return;
        EventBus.getDefault().unregister(main);
        // isRegistered picks out only the fragments that did register on the bus.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
        }
    }

    /** The three pages of the statistics screen opened from the drawer: all books, Old and New Testament. */
    private List<Fragment> openStatistics() throws Exception {
        main.findViewById(R.id.menuStatisticsView).performClick();
        run(1500);
        // The statistics fragment is found by type among the activity's fragments. Its child
        // fragments are the tab pages, in tab order.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StatisticsFragment) return fragment.getChildFragmentManager().getFragments();
        }
        throw new AssertionError("no statistics screen");
    }

    private static View row(Fragment page, int position) {
        return row(page.getView().findViewById(R.id.recyclerView), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowWhatTheReaderMarkedRead() throws Exception {
        main = startApp();
        // Marks the chapter the reader opened on as read, so one Genesis chapter counts for today.
        main.findViewById(R.id.completeButton).performClick();
        run(500);
        List<Fragment> pages = openStatistics();

        TabLayout tabs = main.findViewById(R.id.pagerTabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.statistics_old_testament), tabs.getTabAt(1).getText().toString());
        // One chapter rounds to 0.1% of the Old Testament but to 0.0% of all books. The New
        // Testament, with nothing read, shows 0.0%.
        assertEquals(Arrays.asList("0.0%", "0.1%", "0.0%"), Arrays.asList(text(pages.get(0).getView(), R.id.headerPercentTextView),
                text(pages.get(1).getView(), R.id.headerPercentTextView), text(pages.get(2).getView(), R.id.headerPercentTextView)));
        assertEquals(main.getString(R.string.statistics_list_new_testament), text(pages.get(2).getView(), R.id.pageNameTextView));

        View header = row(pages.get(1), 0);
        // The header shows nothing read yesterday, one chapter today, and one reading day.
        assertEquals("0", text(header, R.id.yesterdayTextView));
        assertEquals("1", text(header, R.id.todayTextView));
        assertEquals("1", text(header, R.id.dayCountTextView));
        View genesis = row(pages.get(1), 1);
        assertEquals("Genesis", text(genesis, R.id.titleTextView));
        // One of fifty chapters gives 2%, both as text and as the progress bar value.
        assertEquals("1 of 50", text(genesis, R.id.infoTextView));
        assertEquals("2%", text(genesis, R.id.percentTextView));
        assertEquals(2, ((ProgressBar) genesis.findViewById(R.id.progressBar)).getProgress());
        // The next Old Testament book and the first New Testament book have no chapter read.
        assertEquals("0 of 40", text(row(pages.get(1), 2), R.id.infoTextView));
        assertEquals("0 of 28", text(row(pages.get(2), 1), R.id.infoTextView));
    }

    @Test
    public void chartSwitchesBetweenWeekAndMonth() throws Exception {
        main = startApp();
        View header = row(openStatistics().get(0), 0);
        // Week mode is the default and plots 7 points. Month mode plots 30 and underlines its
        // label.
        assertEquals(7, chartValues(header).size());
        header.findViewById(R.id.chartMonthTextView).performClick();
        assertEquals(30, chartValues(header).size());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, ((TextView) header.findViewById(R.id.chartMonthTextView)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        header.findViewById(R.id.chartWeekTextView).performClick();
        assertEquals(7, chartValues(header).size());
    }

    private static List<Float> chartValues(View header) {
        List<Float> values = new ArrayList<>();
        // Collects the y values of the chart's first data set, in order.
        for (Entry entry : ((LineChart) header.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    @Test
    public void headerPadsTheChartWithZerosAndMarksTheLargerDay() {
        // The layout needs the app's material theme to inflate outside an activity.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.FragmentMaterialStyle);
        View header = LayoutInflater.from(context).inflate(R.layout.item_statistics_page_header, null);
        StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(header);
        // Four daily counts, fewer than a week, so the chart has to pad them.
        StatisticsHeaderModel model = new StatisticsHeaderModel(0.3, 2, 3, 3, 1, Arrays.asList(2, 0, 2, 3));
        holder.updateView(model);

        // The four counts end the week, and the three days before them are filled with zeros.
        assertEquals(Arrays.asList(0f, 0f, 0f, 2f, 0f, 2f, 3f), chartValues(header));
        TextView today = header.findViewById(R.id.todayTextView);
        TextView yesterday = header.findViewById(R.id.yesterdayTextView);
        // Today is shown in the primary colour and underlined, and yesterday is neither.
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), today.getCurrentTextColor());
        assertNotEquals(ContextCompat.getColor(context, R.color.colorPrimary), yesterday.getCurrentTextColor());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, today.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(0, yesterday.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        // The progress figure is shown with a sign and a percent sign.
        assertEquals("+1%", ((TextView) header.findViewById(R.id.progressCountTextView)).getText().toString());

        model.setChartWeekMode(false);
        // updateChart redraws only the chart, for the mode now set on the model.
        holder.updateChart(model);
        List<Float> month = chartValues(header);
        assertEquals(30, month.size());
        // In month mode the same four counts end a 30-point series, after 26 zeros.
        assertEquals(Arrays.asList(0f, 2f, 0f, 2f, 3f), month.subList(25, 30));
    }
}
