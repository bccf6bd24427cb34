/*
 * Shows the reading plans from PlanDBService in a RecyclerView and turns the adapter's row actions
 * into database calls, cache writes and notification updates. loadData and a stopped plan both
 * reload the full plan list and end in initAdapter, which fills the adapter, clears pending plan
 * notifications and later restores the scroll position. Starting a plan or completing a day
 * instead patches the models the adapter already holds. initActions must run before any action
 * because it creates planDBService, while the adapter is created only on the first load, so some
 * methods check it for null. Between onStart and onStop the fragment is registered with
 * DailyReadingActionObservable.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.StartPlanDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class DailyReadingFragment extends BaseFragment implements DailyReadingRecyclerViewAdapter.DailyReadingActionListener {

    /**
     * These views are bound from fragment_daily_reading. noEntriesView is shown only when a load
     * returns a null or empty list, and progressBar is hidden 200 ms after each list load.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Null until the first load, then reused, so later loads replace its models rather than
     * building a new adapter.
     */
    private DailyReadingRecyclerViewAdapter adapter;
    /**
     * Set in initActions; every read and write of plans goes through it.
     */
    private PlanDBService planDBService;


    /**
     * Builds and attaches the adapter on the first call only; later calls return at once and keep
     * the same instance.
     */
    private void checkAdapter(){
        if (adapter != null){
            return;
        }
        adapter = new DailyReadingRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives each full plan list. A null list still shows the empty view and is passed to the
     * adapter as it is.
     */
    private void initAdapter(List<Plan> models){
        noEntriesView.setVisibility(models == null || models.isEmpty() ? View.VISIBLE : View.GONE);

        checkAdapter();
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
        // Plan notifications are cancelled every time the list is shown.
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.PLAN);
        // Scrolling waits 500 ms, after the progress bar is hidden at 200 ms. NO_POSITION is used
        // when there is no saved position and no plan id.
        recyclerView.postDelayed(() -> {
            int position = RecyclerView.NO_POSITION;
            // A saved list position is used only if the back stack entry came from this screen, as
            // onViewChapter records before opening a chapter.
            if (BackStackService.getInstance().isDailyReadingStack()){
                position = BackStackService.getInstance().getListPosition();
            }
            // A positive paramId argument overrides the saved position: paramId 7 scrolls to the
            // row the adapter reports for plan 7.
            if (getArguments() != null){
                long planId = getArguments().getLong("paramId", 0);
                if (planId > 0) {
                    position = adapter.getPlanPosition(planId);
                }
            }
            recyclerView.scrollToPosition(position);
            // The back stack is cleared after scrolling, so its saved row is used once.
            BackStackService.getInstance().clear();
        }, 500);
        recyclerView.postDelayed(this::hideProgress, 200);
    }


    /**
     * Sets the day and each of its chapters read or unread in memory only; nothing is written to
     * the database here.
     */
    private void prepareLocalPlanDayModel(PlanDay model, boolean complete){
        model.setReaded(complete);
        for (PlanChapterDay chapterDay : model.getPlanChapterDays()) {
            chapterDay.setViewed(complete);
        }
    }

    /**
     * Applies the completion flag to the adapter's copy of the day the database returned. Ids are
     * compared as long values because they are Long objects. Only started plans are searched, and
     * the labeled break stops at the first match across all plans. No adapter notification is sent
     * here.
     */
    private void preparePlanDayModel(PlanDay model, boolean complete){
        if (adapter == null) {
            return;
        }
        List<Plan> models = adapter.getModels();
        ADAPTER:
        for (Plan adapterModel : models) {
            if (!adapterModel.isStarted()){
                continue;
            }
            for (PlanDay planDay : adapterModel.getPlanDays()) {
                if (model.getId().longValue() == planDay.getId().longValue()) {
                    prepareLocalPlanDayModel(planDay, complete);
                    break ADAPTER;
                }
            }
        }
    }

    /**
     * Puts the newly started plan into the adapter, redraws the list, jumps to the top and hides
     * the progress bar, without the delayed scroll restore of initAdapter.
     */
    private void startPlanComplete(Plan model){
        adapter.updatePlan(model);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        hideProgress();
    }

    /**
     * The subscription is kept through addDisposable.
     */
    private void loadData(){
        addDisposable(planDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter));
    }

    /**
     * Runs after the stop dialog is confirmed, and an id the adapter no longer holds is ignored.
     * The plan's checked state, notification entry and cached day (reset to 0) are cleared before
     * the database stop, and the reloaded list then replaces the adapter contents.
     */
    private void onSelectStopPlan(long planId){
        Plan adapterModel = adapter.getPlanById(planId);
        if (adapterModel == null){
            return;
        }
        showProgress();

        DailyReadingCheckedService.getInstance().remove(adapterModel.getId());

        NotificationDataService.getInstance().removePlan(adapterModel.getId(), getActivity());
        DailyReadingCache.put(adapterModel.getId(), 0);

        showProgress();
        addDisposable(planDBService.stopPlan(planId)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe((this::initAdapter)));
    }


//======================================= Override methods ==================================================================

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

    /**
     * Hides only the bar; the empty view is set by initAdapter.
     */
    protected void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs once the views are bound. It gets the database service, sets a vertical list with equal
     * top and bottom spacing, then starts the first load.
     */
    @Override
    protected void initActions() {
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, data set and item updates redraw without animation.
        recyclerView.setItemAnimator(null);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));
        loadData();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_reading_title);
    }

    @Override
    public void onDestroy() {
        // onViewChapter also calls this method directly, so this state is cleared when a chapter
        // is opened as well.
        DailyReadingCheckedService.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Saves a reminder choice for a plan in this list: first the in-memory plan, then the
     * database, then the notification data. Events for plans the adapter does not hold are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNotifyTimeEvent event) {
        NotifyModel model = event.getNotifyModel();
        Plan plan = adapter.getPlanById(model.getModelId());
        if (plan == null) return;

        plan.setNotify(model.isNotify());
        plan.setNotify_time(model.getNotifyTime());
        planDBService.updateNotifyTime(plan, model.isNotify(), model.getNotifyTime());

        NotificationDataService.getInstance().addOrUpdatePlan(plan, getActivity());
    }

    /**
     * On return only the started rows are refreshed, with no database reload. Nothing happens if
     * no list was loaded yet.
     */
    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if (adapter == null) {
            return;
        }
        adapter.notifyStartedItems();
    }

    /**
     * Updates every chapter of the day in the database, then mirrors the returned day into the
     * adapter's plans using completeAll.
     */
    @Override
    public void onSelectCompleteAll(PlanDay model, int planPos, boolean completeAll, boolean complete) {
        addDisposable(planDBService.completeAllObservable(model, completeAll)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(planDay -> preparePlanDayModel(planDay, completeAll)));
    }

    @Override
    public void onSelectPlan(Plan model, int adapterPos, PlanMode planMode) {
        // The dialog's value i is passed to startPlanObservable and cached as i - 1, the same
        // zero-based form onViewChapter writes with day - 1. For example, i = 3 caches 2.
        StartPlanDialog.show(getContext(), i -> {

            showProgress();
            addDisposable(planDBService.startPlanObservable(i, model, planMode)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(plan -> {
                        DailyReadingCache.put(plan.getId(), i - 1);
                        startPlanComplete(plan);
                    }));
        }, model.getId(), planMode);
    }

    /**
     * Stops the reading timer before leaving, then opens PlanFragment on the back stack with the
     * plan id under the key planId.
     */
    @Override
    public void onShowPlanDescription(long planId) {
        DailyReadingCheckedService.getInstance().stopTimer();
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        mNavigationHandler.openFragment(PlanFragment.class, true, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the fragment stays registered only while it is
        // started.
        DailyReadingActionObservable.getInstance().subscribe(this);
    }

    @Override
    public void onStop() {
        DailyReadingActionObservable.getInstance().remove(this);
        super.onStop();
    }

    /**
     * Nothing is shown without an attached activity. Only the positive button reaches
     * onSelectStopPlan.
     */
    @Override
    public void onStopPlan(long planId) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.daily_reading_stop_text))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> onSelectStopPlan(planId))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();

        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * Marks the chapter viewed and caches the plan's day in zero-based form, so day 5 is stored as
     * 4. It records a back stack entry holding the plan's row so initAdapter can scroll back. The
     * chapter order and number are then turned into a page index, which is saved as the last page
     * before PagesFragment becomes root.
     */
    @Override
    public void onViewChapter(PlanChapterDay model) {
        if (model == null || adapter == null) {
            return;
        }

        planDBService.viewChapter(model);
        DailyReadingCache.put(model.getPlan_id(), model.getDay() - 1);

        BackStackService.getInstance().addType(BackStackService.Type.DAILY_READING, adapter.getPlanPosition(model.getPlan_id()), 0, false);
        Chapter chapter = ChapterCache.getInstance().getChapterByOrder(model.getChapter_order());
        int pageNum = ChapterCache.getInstance().getPosition(chapter.getId(), model.getChapter_num());

        settings.setLastPage(pageNum);
        settings.save();

        // onDestroy is called directly here, which clears DailyReadingCheckedService before
        // navigating.
        onDestroy();

        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }



    /**
     * Hides the empty view while the bar shows, so both are never visible during a start or stop.
     */
    protected void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
        noEntriesView.setVisibility(View.GONE);
    }
}
