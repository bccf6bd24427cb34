/*
 * Shows one statistics page for a set of chapters chosen by mode, which is titled with the
 * all-books, Old Testament or New Testament string. The page has a circular progress chart with a
 * percentage header above a list of chapters. initActions builds the list, starts loading and
 * configures the chart. loadData starts two streams from the statistics database service: one
 * fills the list and then requests read counts for each chapter, and the other fills the header
 * and animates the chart. The owner sets mode through setChapterMode, or it is restored from the
 * saved Bundle; it is saved again in onSaveInstanceState.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {

    private StatisticsPageAdapter adapter;
    private StatisticsDBService service;
    /**
     * Meant to be 0, 1 or 2; any value other than 0 or 1 gets the third title.
     */
    private int mode;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.headerPercentTextView)
    TextView headerPercentTextView;
    @BindView(R.id.pageNameTextView)
    TextView pageNameTextView;
    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.circleBackgroundProgressView)
    CircleProgressView circleBackgroundProgressView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics_page;
    }

    /**
     * For example, mode 5 falls through to the New Testament title.
     */
    private int getModeListTitle() {
        if (mode == 0) return R.string.statistics_list_all_books;
        if (mode == 1) return R.string.statistics_list_old_testament;
        return R.string.statistics_list_new_testament;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A mode above 0 that was already set through setChapterMode is kept. Otherwise a saved 1
        // becomes 1, a saved 2 or higher becomes 2, and a negative or missing value leaves 0.
        if (mode > 0) return;
        mode = 0;
        if(savedInstanceState != null) {
            int modeParam = savedInstanceState.getInt("modeParam", 0);
            if (modeParam == 1) mode = 1;
            if (modeParam >= 2) mode = 2;
        }


    }

    @Override
    protected int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
    }

    /**
     * Both backgrounds are transparent, so the page adds no colour of its own in either mode.
     */
    protected int getFragmentDayBackground() {
        return android.R.color.transparent;
    }

    protected int getFragmentNightBackground() {
        return android.R.color.transparent;
    }

    @Override
    protected void initActions() {
        recyclerView.setBackgroundColor(settings.getPageBgColor());
        service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        StatisticsPageLayoutManager layoutManager = new StatisticsPageLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatisticsPageAdapter();
        recyclerView.setAdapter(adapter);

        pageNameTextView.setText(getModeListTitle());
        loadData();
        prepareChart();
    }

    private void loadData() {
        // Both streams use the schedulers from RxUtil.applyNetSchedulers and are registered
        // through addDisposable.
        addDisposable(service.readChaptersObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(chaptersList -> readChaptersComplete(chaptersList)));
        addDisposable(service.readHeaderObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(model -> {
                    headerPercentTextView.setText(Double.toString(model.getPercentCount()) + "%");
                    // the chart arc covers 68% of the circle, so progress is scaled to that span
                    float progress = (float) (model.getPercentCount() * 0.68);
                    // Values of 100 or more are clamped to 68, the full arc; for example, 50
                    // percent gives 34.
                    if (model.getPercentCount() >= 100) progress = (float) (0.68 * 100);
                    // The cast applies before the multiplication, so 50.7 percent gives 50 × 20 =
                    // 1000 as the animation length.
                    circleProgressView.setProgressWithAnimation(progress, (int) model.getPercentCount() * 20);
                    adapter.setHeaderModel(model);
                }));
    }


    /**
     * The background arc is fixed at 68 and starts at the same angle as the foreground, so the
     * animated progress fills along it.
     */
    private void prepareChart() {
        circleBackgroundProgressView.setTextEnabled(false);
        circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleBackgroundProgressView.setStartAngle(135);
        circleBackgroundProgressView.setProgress(68);
        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(135);
    }

    /**
     * The chapter list is shown first. getStatisticsObservable then emits one model per update,
     * and each emission updates the read count for its chapter.
     */
    private void readChaptersComplete(List<StatisticsChapterModel> chaptersList) {
        adapter.setModels(chaptersList);
        adapter.notifyDataSetChanged();
        addDisposable(service.getStatisticsObservable(chaptersList)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(statisticsChapterModel -> adapter.updateReadCount(statisticsChapterModel)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState == null) {
            outState = new Bundle();
        }
        // Read back under the same key in onCreate.
        outState.putInt("modeParam", mode);
        super.onSaveInstanceState(outState);
    }

    /**
     * The value is used when initActions runs. A value above 0 also stops onCreate from replacing
     * it with the saved one.
     */
    public void setChapterMode(int mode) {
        this.mode = mode;
    }
}
