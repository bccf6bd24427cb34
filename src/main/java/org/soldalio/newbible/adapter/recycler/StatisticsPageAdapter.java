/*
 * Shows a statistics header at position 0, followed by one row per chapter model, so a list
 * position is the chapter index plus one. The header holder's chart-mode switch writes the week
 * mode into the current header model and redraws its chart directly. setHeaderModel refreshes the
 * header row, and updateReadCount refreshes a single chapter row. setModels refreshes nothing, so
 * the caller must notify after replacing the chapters.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

public class StatisticsPageAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts empty, so before setModels getItemCount is 1: the header alone.
     */
    private List<StatisticsChapterModel> models = new ArrayList<>();
    private StatisticsHeaderModel headerModel;

    public StatisticsPageAdapter() {
        super(null);


    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        StatisticsPageHeaderViewHolder statisticsPageHeaderViewHolder;


        if (viewType == R.layout.item_statistics_page_header) {
            statisticsPageHeaderViewHolder = new StatisticsPageHeaderViewHolder(view);
            statisticsPageHeaderViewHolder.setChartModeChangeListener(weekMode -> {
                headerModel.setChartWeekMode(weekMode);
                statisticsPageHeaderViewHolder.updateChart(headerModel);
            });
            return statisticsPageHeaderViewHolder;
        } else {
            return new StatisticsPageChapterViewHolder(view);
        }


    }

    @Override
    public int getItemCount() {
        return models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_statistics_page_header : R.layout.item_statistic_chapter;
    }

    @Override
    public Object getModel(int position) {
        // With no chapter models, every position gets the header model.
        if (position == 0 || models == null || models.isEmpty())
            return headerModel;
        return models.get(position - 1);
    }

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        notifyItemChanged(0);
    }

    public void setModels(List<StatisticsChapterModel> models) {
        this.models = models;
    }

    /**
     * Matches by id and copies only the read count into the stored model; when nothing matches,
     * nothing changes.
     */
    public void updateReadCount(StatisticsChapterModel model) {

        for (int i = 0; i < models.size(); i++) {
            if (model.getId() == models.get(i).getId()) {

                models.get(i).setReadCount(model.getReadCount());


                // Position 0 is the header, so chapter rows are shifted by one
                notifyItemChanged(i + 1);
                return;
            }
        }
    }
}
