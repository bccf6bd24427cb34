/*
 * Shows one day of a reading plan: a date line, a day label and a row-wrapped grid of chapter
 * buttons. setModel drives the work: it fills both texts, schedules completeAll for a completed
 * day, then rebuilds the buttons. Button views are reused across models. The container only grows;
 * spare children are set to GONE. The children after the last chapter on the final row are set to
 * INVISIBLE, so they still take up their space. Tapping a button removes the plan id from
 * DailyReadingCheckedService and passes that chapter to DailyReadingActionObservable.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class DailyReadingDayItemView extends RelativeLayout {

    private TextView dateTextView;
    private TextView dayTextView;
    private FlowLayout chapterContainer;

    private PlanDay model;

    public DailyReadingDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates views until the container holds lineItemCount * lineCount children. For example, 4
     * per line, 2 lines and 5 existing children gives 3 new ones. New views start GONE with the
     * day or night background; existing children are neither removed nor restyled.
     */
    private void addButtons(int lineItemCount, int lineCount) {
        int childCount = getContainerView().getChildCount();
        if (childCount < (lineItemCount * lineCount)) {
            for (int i = childCount; i < (lineItemCount * lineCount); i++) {
                LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_plan_chapter_day, getContainerView(), false);
                v.setVisibility(GONE);
                v.findViewById(R.id.chapterButton).setBackgroundResource(Settings.getInstance().isDayMode()  ? R.color.daily_reading_bg : R.color.item_background_last_n);
                getContainerView().addView(v);
            }
        }
    }

    /**
     * Hiding every child first keeps buttons left over from an earlier, longer day from showing.
     * Child i then shows chapter i, which assumes lineItemCount * lineCount is at least the number
     * of chapters.
     */
    private void addChapterButtons() {

        for (int i = 0; i < getContainerView().getChildCount(); i++) {
            getContainerView().getChildAt(i).setVisibility(GONE);
        }

        if (model.getPlanChapterDays() == null || model.getPlanChapterDays().isEmpty()) {
            return;
        }

        int lineItemCount = PlanChapterUtil.getLineItemCount(getContext());

        int lineCount = PlanChapterUtil.getLineCount(getContext(), model.getPlanChapterDays().size());

        addButtons(lineItemCount, lineCount);

        List<Chapter> cache = ChapterCache.getInstance().getChapterList();

        for (int i = 0; i < model.getPlanChapterDays().size(); i++) {
            final PlanChapterDay day = model.getPlanChapterDays().get(i);
            LinearLayout v = (LinearLayout) getContainerView().getChildAt(i);
            v.setVisibility(VISIBLE);
            prepareButtonText(cache, day, v);

            // day is captured per button, while model is read when the button is tapped, so the
            // plan id comes from whatever day the view holds at that moment.
            v.setOnClickListener(view -> {
                DailyReadingCheckedService.getInstance().remove(model.getPlan_id());
                DailyReadingActionObservable.getInstance().onViewChapter(day);
            });
        }

        prepareLastLine(lineItemCount, lineCount);

    }

    private ViewGroup getContainerView() {
        return chapterContainer;
    }

    /**
     * Builds text such as "5 <month name>, <weekday name>". CalendarUtil supplies the names from
     * Calendar's zero-based MONTH and its DAY_OF_WEEK values.
     */
    private String getDayName(long date) {
        // Day 1 adds nothing; day 3 adds 2 * DAY_IN_MILLIS, two days. DAY_IN_MILLIS is a long, so
        // the product does not overflow int.
        Calendar calendar = Calendar.getInstance();
        // shift the plan start date by the plan day number (one day per step)
        date = date + ((model.getDay() - 1) * DateUtils.DAY_IN_MILLIS);
        calendar.setTime(new Date(date));
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return day + " " + CalendarUtil.getInstance().getMonthName(getContext(), month) + ", " + CalendarUtil.getInstance().getDayOfWeek(getContext(), weekDay);
    }

    /**
     * The label is the cached chapter title at index chapter_order - 1, plus the chapter number.
     * Order 1 reads cache entry 0; an order outside the cache gives only " N". A viewed chapter,
     * or a read day, gets the viewed color for the current mode. Otherwise the mode's chapter
     * color is used, or red_text when the cached entry has mode 2.
     */
    private void prepareButtonText(final List<Chapter> cache, PlanChapterDay day, LinearLayout v) {
        String text;
        int textColorRes = -1;

        final int position = day.getChapter_order() - 1;
        int textSettingsColor = -1;
        if (Settings.getInstance().isDayMode()){
            textSettingsColor = R.color.daily_reading_chapter;
        }else {
            textSettingsColor = R.color.daily_reading_viewed;
        }

        if(position >= 0 && position <= cache.size() - 1) {
            text = cache.get(position).getTitle();
            if(cache.get(position).getMode() == 2) {
                textSettingsColor = R.color.red_text;
            }

        } else {
            text = "";
        }

        text +=  " " + day.getChapter_num();
        TextView c = v.findViewById(R.id.chapterText);
        c.setText(text);
        if (day.isViewed() || model.isReaded()) {
            if(Settings.getInstance().isDayMode()) {
                textColorRes = R.color.daily_reading_viewed;
            }else {
                textColorRes = R.color.daily_reading_viewed_n;
            }

        }else {
            textColorRes = textSettingsColor;
        }


        if (textColorRes > 0) {
            c.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        }

    }

    /**
     * Example: 7 chapters, 4 per line, 2 lines. Only child 7 becomes INVISIBLE, filling out the
     * second row, and any children from index 8 on stay GONE.
     */
    private void prepareLastLine(int lineItemCount, int lineCount) {
        for (int i = model.getPlanChapterDays().size(); i < (lineItemCount * lineCount); i++) {
            getContainerView().getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    public void completeAll() {
        // setModel calls this before addChapterButtons; the delayed post runs after the buttons
        // exist and overrides their colors with the viewed color, unless the view has another
        // day by then.
        PlanDay completedDay = model;
        // Besides a changed day, it also bails out if the container or context is gone when the
        // 300 ms delay ends.
        getContainerView().postDelayed(() -> {
            if (getContainerView() == null || getContext() == null || model != completedDay) {
                return;
            }

            for (int i = 0; i < model.getPlanChapterDays().size(); i++) {
                TextView c = getContainerView().getChildAt(i).findViewById(R.id.chapterText);
                int textColorId;
                if (Settings.getInstance().isDayMode()) {
                    textColorId = R.color.daily_reading_viewed;
                } else {
                    textColorId = R.color.daily_reading_viewed_n;
                }


                c.setTextColor(ContextCompat.getColor(getContext(), textColorId));
            }
        }, 300L);

    }

    /**
     * Caches the child views from the inflated layout. setModel dereferences them, so it works
     * only after inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateTextView = findViewById(R.id.dateTextView);
        dayTextView = findViewById(R.id.dayTextView);
        chapterContainer = findViewById(R.id.chapterContainer);
        SettingsTextStyleUtil.prepareSettingsTextColor(dateTextView);
    }

    /**
     * date is the plan start in milliseconds. A null planDay is stored but returns early, leaving
     * the previous texts and buttons on screen.
     */
    public void setModel(PlanDay planDay, long date) {
        this.model = planDay;

        if (this.model == null) {
            return;
        }

        dateTextView.setText(getDayName(date));
        dayTextView.setText(getContext().getString(R.string.daily_reading_day, Integer.toString(this.model.getDay())));

        if (this.model.isCompleteDay()) {
            completeAll();
        }

        addChapterButtons();
    }
}
