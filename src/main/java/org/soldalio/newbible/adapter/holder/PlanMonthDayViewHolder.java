/*
 * Binds one PlanDay of a plan's calendar. It computes the day's date from the plan's start and the
 * day number, then builds one button per chapter of the day. Chapter titles come from
 * ChapterCache's chapter list, indexed by chapter order. The chapter buttons are rebuilt on every
 * bind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.holybible.nivbible.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.FlowLayout;

/**
 * One day of a plan's calendar: "Day N" with its date, whether it is read, and its chapters
 * (read ones greyed).
 */
public class PlanMonthDayViewHolder extends ChildViewHolder {
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;
    @BindView(R.id.completeDayCheckBox)
    AppCompatCheckBox completeDayCheckBox;
    @BindView(R.id.dayTextView)
    TextView dayTextView;

    public PlanMonthDayViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        SettingsTextStyleUtil.prepareSettingsTextColor(dayTextView);
    }

    public void updateView(PlanDay day, int modeId, long startDate) {
        // Day numbers start at 1, so day 1 falls on startDate itself and day 3 on startDate + 2 ×
        // CalendarUtil.DAY.
        long date = startDate + (day.getDay() - 1) * CalendarUtil.DAY;
        dayTextView.setText(itemView.getContext().getString(R.string.daily_reading_day, Integer.toString(day.getDay()))
                + ", " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date)));
        completeDayCheckBox.setChecked(day.isCompleteDay());

        boolean dayMode = Settings.getInstance().isDayMode();
        List<Chapter> books = ChapterCache.getInstance().getChapterList();
        // Buttons from the day this view showed before are removed, otherwise chapters would pile
        // up on reuse.
        chaptersFlowLayout.removeAllViews();
        for (PlanChapterDay chapterDay : day.getPlanChapterDays()) {
            View button = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_plan_chapter_day, chaptersFlowLayout, false);
            button.findViewById(R.id.chapterButton).setBackgroundResource(dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n);
            TextView chapterText = button.findViewById(R.id.chapterText);
            // chapter_order counts from 1 while the list counts from 0; order 1 maps to index 0.
            chapterText.setText(books.get(chapterDay.getChapter_order() - 1).getTitle() + " " + chapterDay.getChapter_num());
            // A completed day greys every chapter, even those not marked as viewed.
            int color = chapterDay.isViewed() || day.isCompleteDay() ? (dayMode ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n)
                    : (dayMode ? R.color.daily_reading_chapter : R.color.content_button_text_n);
            chapterText.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
            chaptersFlowLayout.addView(button);
        }
    }
}
