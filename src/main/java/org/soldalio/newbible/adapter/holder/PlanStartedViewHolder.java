/*
 * Card of a started plan. updateView fills the header and progress, sizes the day pager and opens
 * it on a day. Paging records the shown day in DailyReadingCache, so a rebind reopens that day.
 * The check box reports through DailyReadingActionObservable, then waits for
 * DailyReadingCheckedService before redrawing. The plan field is shared by every handler and is
 * set only by updateView, so the handlers assume a bind has happened.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.DailyReadingDayItemView;

/**
 * A started plan: its mode, title and progress, a pager of its days (opening on the day kept in
 * DailyReadingCache, else on today's), the day's "read" check box, its reminder, and the buttons
 * to see the plan's calendar and to stop it.
 */
public class PlanStartedViewHolder extends DailyReadingBaseViewHolder {
    @BindView(R.id.stopButton)
    View stopButton;
    @BindView(R.id.planButton)
    View planButton;
    @BindView(R.id.modeTextView)
    TextView modeTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.progressTextView)
    TextView progressTextView;
    @BindView(R.id.completeAllCheckBox)
    AppCompatCheckBox completeAllCheckBox;
    @BindView(R.id.progressBar)
    ProgressBar progress;
    @BindView(R.id.dayViewPager)
    ViewPager dayViewPager;
    @BindView(R.id.notificationImageView)
    ImageView notificationImageView;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.notificationView)
    View notificationView;
    @BindView(R.id.dayRelativeLayout)
    RelativeLayout dayRelativeLayout;
    @BindView(R.id.toLeftView)
    View toLeftView;
    @BindView(R.id.toRightView)
    View toRightView;

    /**
     * One adapter per card, kept for the holder's lifetime and refilled on each bind.
     */
    private final PlanDayPagerAdapter pagerAdapter = new PlanDayPagerAdapter();
    /**
     * Null until the first updateView; after that, the plan of the current bind.
     */
    private Plan plan;

    public PlanStartedViewHolder(View itemView) {
        super(itemView);
        dayViewPager.setAdapter(pagerAdapter);
        // Only user or programmatic page changes arrive here; updateView also calls onDaySelected
        // itself.
        dayViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDaySelected(position);
            }
        });
        toLeftView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() - 1));
        toRightView.setOnClickListener(v -> dayViewPager.setCurrentItem(dayViewPager.getCurrentItem() + 1));
        stopButton.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onStopPlan(plan.getId()));
        planButton.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onShowPlanDescription(plan.getId()));
        // The dialog's callback redraws the card so that the new reminder time and icon show.
        notificationView.setOnClickListener(v -> NotifyDialog.show(v.getContext(),
                new NotifyModel(plan.getId(), plan.getNotify(), plan.getNotify_time()), () -> updateView(plan)));
        completeAllCheckBox.setOnClickListener(v -> onCompleteAll(completeAllCheckBox.isChecked()));
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleTextView, progressTextView, notificationTimeTextView, completeAllCheckBox);
    }

    @Override
    public void updateView(Plan plan) {
        this.plan = plan;
        List<PlanDay> days = plan.getPlanDays();
        titleTextView.setText(plan.getTitle());
        PlanMode planMode = plan.getPlanMode();
        if (planMode != null) {
            modeTextView.setText(planMode.getNameString());
        }
        int read = 0;
        int lineCount = 1;
        // Counts completed days and finds the most button lines any single day needs, starting
        // from at least one line.
        for (PlanDay day : days) {
            read += day.isCompleteDay() ? 1 : 0;
            lineCount = Math.max(lineCount, PlanChapterUtil.getLineCount(itemView.getContext(), day.getPlanChapterDays().size()));
        }
        // Integer percent rounded down: 7 of 30 days read gives 700 / 30 = 23. A plan with no days
        // shows 0.
        int percent = days.isEmpty() ? 0 : read * 100 / days.size();
        progress.setProgress(percent);
        progressTextView.setText(percent + "%");
        notificationTimeTextView.setText(plan.getNotify() ? CalendarUtil.getInstance().formatTime(plan.getNotify_time())
                : itemView.getContext().getString(R.string.daily_reading_notify_off));
        // The icon is dimmed while the reminder is off.
        notificationImageView.setAlpha(plan.getNotify() ? 1f : 0.4f);

        ViewGroup.LayoutParams params = dayViewPager.getLayoutParams();
        // Every page gets the height of the tallest day, so no day's buttons are cut off.
        params.height = PlanChapterUtil.getHeaderHeight() + lineCount * PlanChapterUtil.getButtonHeight() + PlanChapterUtil.getBottomMargin();
        dayViewPager.setLayoutParams(params);

        // Refilled before the page is chosen, so the pager already has the new count.
        pagerAdapter.setModels(days, plan.getStart_date());
        // A negative value means no day is kept for this plan, so the day is computed from the
        // start date and now.
        int day = DailyReadingCache.get(plan.getId());
        if (day < 0) {
            day = CalendarUtil.getInstance().getPlanDayIndex(plan.getStart_date(), System.currentTimeMillis());
        }
        // Clamped into range: index 40 in a 30-day plan becomes 29, a negative index becomes 0,
        // and an empty plan gives 0.
        day = Math.max(0, Math.min(day, days.size() - 1));
        dayViewPager.setCurrentItem(day, false);
        // Called directly because setCurrentItem on the page already shown does not fire
        // onPageSelected.
        onDaySelected(day);
    }

    private PlanDay getCurrentDay() {
        List<PlanDay> days = plan.getPlanDays();
        int position = dayViewPager.getCurrentItem();
        // Null when the pager position lies past the plan's days.
        return position < days.size() ? days.get(position) : null;
    }

    /**
     * Marks the shown day (and its chapters) read or unread; the card redraws once the change is
     * stored.
     */
    private void onCompleteAll(boolean checked) {
        PlanDay day = getCurrentDay();
        if (day == null) {
            return;
        }
        // complete stays true only when the box was checked and every other day is already
        // complete. That is whether this check completes the whole plan; for example, checking the
        // last open day of three gives true.
        boolean complete = checked;
        for (PlanDay planDay : plan.getPlanDays()) {
            complete &= planDay == day || planDay.isCompleteDay();
        }
        DailyReadingActionObservable.getInstance().onSelectCompleteAll(day, getAdapterPosition(), checked, complete);
        // The holder may be rebound to another plan before the service answers, so the redraw
        // happens only if it still shows the same plan object.
        Plan checkedPlan = plan;
        DailyReadingCheckedService.getInstance().check(plan.getId(), () -> {
            if (plan == checkedPlan) {
                updateView(plan);
            }
        });
    }

    private void onDaySelected(int position) {
        // Guards against a page event before the first bind and against a position past the plan's
        // days.
        if (plan == null || position >= plan.getPlanDays().size()) {
            return;
        }
        // Remembers the shown day so the next bind of this plan reopens it.
        DailyReadingCache.put(plan.getId(), position);
        completeAllCheckBox.setChecked(plan.getPlanDays().get(position).isCompleteDay());
        // The left and right arrows hide on the first and last day; with one day, both are hidden.
        toLeftView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        toRightView.setVisibility(position < plan.getPlanDays().size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * One DailyReadingDayItemView per plan day; every page is made anew on a change.
     */
    static class PlanDayPagerAdapter extends PagerAdapter {
        /**
         * Empty until setModels, so the pager shows no pages before the first bind.
         */
        private List<PlanDay> days = new ArrayList<>();
        private long startDate;

        /**
         * The plan's own list is kept, not a copy.
         */
        void setModels(List<PlanDay> days, long startDate) {
            this.days = days;
            this.startDate = startDate;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DailyReadingDayItemView view = (DailyReadingDayItemView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_plan_day, container, false);
            view.setModel(days.get(position), startDate);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is reported as gone, so notifyDataSetChanged rebuilds all pages
            // from the new days instead of keeping views from the previous plan.
            return POSITION_NONE;
        }
    }
}
