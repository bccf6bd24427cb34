package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsHeaderModel;

/**
 * Reading statistics: the three tabs from the drawer, and the rules behind their figures.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static List<Float> chartValues(View header) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : ((LineChart) header.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    @Test
    public void headerPadsTheChartWithZerosAndMarksTheLargerDay() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.FragmentMaterialStyle);
        View header = LayoutInflater.from(context).inflate(R.layout.item_statistics_page_header, null);
        StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(header);
        StatisticsHeaderModel model = new StatisticsHeaderModel(0.3, 2, 3, 3, 1, Arrays.asList(2, 0, 2, 3));
        holder.updateView(model);

        assertEquals(Arrays.asList(0f, 0f, 0f, 2f, 0f, 2f, 3f), chartValues(header));
        TextView today = header.findViewById(R.id.todayTextView);
        TextView yesterday = header.findViewById(R.id.yesterdayTextView);
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), today.getCurrentTextColor());
        assertNotEquals(ContextCompat.getColor(context, R.color.colorPrimary), yesterday.getCurrentTextColor());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, today.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(0, yesterday.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals("+1%", ((TextView) header.findViewById(R.id.progressCountTextView)).getText().toString());

        model.setChartWeekMode(false);
        holder.updateChart(model);
        List<Float> month = chartValues(header);
        assertEquals(30, month.size());
        assertEquals(Arrays.asList(0f, 2f, 0f, 2f, 3f), month.subList(25, 30));
    }
}
