/*
 * Shows one reading plan, found by the planId argument and loaded asynchronously through
 * PlanDBService. When the plan arrives, the toolbar title, mode label and start–end dates are
 * filled in. The plan's days are grouped into month entries for PlanExpandableAdapter, ordered by
 * DailyPlanMonthComparator. Scroll position and the adapter's own state are saved in the bundle;
 * the adapter exists only after loading, so the bundle from onCreate is kept and applied in
 * loadPlanComplete.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    @BindView(R.id.dateTextView) TextView dateTextView;
    @BindView(R.id.modeTextView) TextView modeTextView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.divider) View divider;

    private LinearLayoutManager layoutManager;
    /**
     * Kept from onCreate so the adapter's state can be restored after the asynchronous load.
     */
    private Bundle savedInstanceState;
    private Parcelable layoutManagerState;
    private Plan plan;
    private PlanExpandableAdapter planExpandableAdapter;

    /**
     * Both formats use the default locale and time zone; monthFormat's MM/yy text serves only as a
     * grouping key.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Divider, label background and label text colors follow day or night mode.
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        PlanDBService service = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // Missing arguments or a planId below 1 leave the screen empty with no title.
        long planId = getArguments() != null ? getArguments().getLong("planId", 0) : 0;
        if(planId < 1 ) return;
        addDisposable(service.getPlanByIdObservable(planId, true).
                compose(RxUtil.<Plan>applyNetSchedulersSingle()).
                subscribe(plan -> loadPlanComplete(plan)));
    }

    /**
     * Layout position and expansion state are restored only after the adapter is attached.
     */
    private void loadPlanComplete(Plan plan) {
        this.plan = plan;
        mToolbar.setTitle(plan.getTitle());
        PlanMode planMode = this.plan.getPlanMode();
        if (planMode != null) modeTextView.setText(planMode.getNameString());
        dateTextView.setText(getDate(this.plan));
        planExpandableAdapter = new PlanExpandableAdapter(getModels(), this.plan.getMode_id(), this.plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);

        if(layoutManagerState != null)
            layoutManager.onRestoreInstanceState(layoutManagerState);

        if(savedInstanceState != null)
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if(savedInstanceState != null) layoutManagerState  = savedInstanceState.getParcelable("layoutManagerState");
    }

    /**
     * End date is the start plus one day for each remaining plan day: a 365-day plan ends at start
     * + 364 × 86,400,000 ms, and an empty day list gives a date one day before the start.
     */
    private String getDate(Plan plan) {
        return getDateFormat(plan.getStart_date()) + " - " +
                getDateFormat(plan.getStart_date() + (plan.getPlanDays().size() - 1) * 1000L * 60 * 60 * 24);
    }

    private String getDateFormat(long date) {
        return dateFormat.format(new Date(date));
    }

    /**
     * Hides the progress indicator, then shows it again when the loaded day count differs from the
     * mode's expected count.
     */
    private List getModels() {
        mNavigationHandler.hideProgress();
        List models = new ArrayList();
        if (plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) return models;
        Map<String, DailyPlanMonth> monthsModels = new HashMap<>();
        long startTime = plan.getStart_date();

        if(plan.getPlanDays().size() != plan.getPlanMode().getDayCount()){
            mNavigationHandler.showProgress();
        }

        for (PlanDay planDay : plan.getPlanDays()) {
            // Day numbers are 1-based; the 1000L keeps the product in long, since 25 days already
            // exceed int range (2,160,000,000 ms). Example: with a start of 30 January, day 3
            // falls on 1 February and opens a new month key.
            long time = startTime + ((planDay.getDay() - 1) * 1000L * 60 * 60 * 24);
            String monthTime = monthFormat.format(new Date(time));
            // The first day seen for a month sets that month's name and time.
            if (!monthsModels.containsKey(monthTime)) {
                DailyPlanMonth dailyPlanMonth = new DailyPlanMonth();
                dailyPlanMonth.setName(getMonthName(time));
                List<PlanDay> days = new ArrayList<>();
                dailyPlanMonth.setPlanDays(days);
                dailyPlanMonth.setTime(time);
                monthsModels.put(monthTime, dailyPlanMonth);
            }
            // Days with id 0 or less still create their month entry but are not listed in it, so a
            // month may have no children.
            if (planDay.getId() > 0)
                monthsModels.get(monthTime).getChildList().add(planDay);
        }

        models.addAll(monthsModels.values());
        Collections.sort(models, new DailyPlanMonthComparator());
        return models;
    }

    private String getMonthName(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.MONTH is 0-based, so January passes 0 to CalendarUtil; the label is the month
        // name, a comma and the year.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState == null) outState = new Bundle();
        // Layout state is written before the adapter adds its own keys, which happens only once
        // the plan has loaded.
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        if (planExpandableAdapter != null)
            planExpandableAdapter.onSaveInstanceState(outState);
    }
}
