/*
 * Builds the plan start-day picker with a number wheel of days above a FlowLayout of chapter
 * labels. init stores the per-day lists and wires the wheel, so each change of value rebuilds the
 * labels for that day through showChapters. Colours follow the current day or night mode when init
 * runs. getDay reads the chosen day back from the wheel.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Picks the plan day to start on: a wheel of the days and, below it, the chapters of the day
 * picked.
 */
public class SelectPlanDialogView extends RelativeLayout {
    /**
     * These fields are bound in onFinishInflate and are null before it.
     */
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.dayPicker)
    NumberPicker dayPicker;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;

    private List<List<PlanChapterDay>> dayChapters;

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    /**
     * dayChapters.get(i) holds the chapters of day i+1.
     */
    public void init(List<List<PlanChapterDay>> dayChapters) {
        // Kept as given and read again on each change of day.
        this.dayChapters = dayChapters;
        boolean dayMode = Settings.getInstance().isDayMode();
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dayMode ? R.color.daily_verses_divider : R.color.divider_n));
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        dayPicker.setMinValue(1);
        // At least 1, so an empty list still gives a valid wheel with one day.
        dayPicker.setMaxValue(Math.max(1, dayChapters.size()));
        dayPicker.setValue(1);
        // Set before the first showChapters so every later change refreshes the list.
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showChapters(newVal));
        showChapters(1);
    }

    /**
     * The 1-based day picked.
     */
    public int getDay() {
        return dayPicker.getValue();
    }

    private void showChapters(int day) {
        // Clears the previous day's labels before adding the new ones.
        chaptersFlowLayout.removeAllViews();
        // Covers day 1 of an empty list, which shows no chapters.
        if (day > dayChapters.size()) {
            return;
        }
        List<Chapter> books = ChapterCache.getInstance().getChapterList();
        for (PlanChapterDay chapterDay : dayChapters.get(day - 1)) {
            // Inflating against the layout without attaching gives the item FlowLayout's margin
            // params, which its layout code casts to.
            View button = LayoutInflater.from(getContext()).inflate(R.layout.item_plan_chapter_day, chaptersFlowLayout, false);
            TextView chapterText = button.findViewById(R.id.chapterText);
            // chapter_order is 1-based, so order 1 takes the first entry of the chapter list.
            chapterText.setText(books.get(chapterDay.getChapter_order() - 1).getTitle() + " " + chapterDay.getChapter_num());
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterText);
            chaptersFlowLayout.addView(button);
        }
    }
}
