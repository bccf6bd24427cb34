/*
 * Holds its own copy of the plans, kept sorted so started plans come first; every lookup, update
 * and view type follows that sorted order. The view type is the layout id, which is inflated
 * directly and mapped to a started or not-started holder. setModels and updatePlan only change the
 * list, so the caller must notify the adapter afterwards.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyReadingBaseViewHolder;
import org.soldalio.newbible.adapter.holder.PlanNotStartedViewHolder;
import org.soldalio.newbible.adapter.holder.PlanStartedViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

/**
 * The reading plans: started ones first, each with its day pager, then the others with their
 * mode buttons. The cards report their actions through DailyReadingActionObservable.
 */
public class DailyReadingRecyclerViewAdapter extends RecyclerView.Adapter<DailyReadingBaseViewHolder> {

    private List<Plan> models = new ArrayList<>();

    /**
     * Returns the live list, not a copy; changes made through it bypass the sort.
     */
    public List<Plan> getModels() {
        return models;
    }

    public void setModels(List<Plan> models) {
        // Copying leaves the caller's list unsorted and untouched by later updatePlan calls; null
        // becomes an empty list.
        this.models = models == null ? new ArrayList<>() : new ArrayList<>(models);
        sortModels();
    }

    /**
     * -1 when the plan is not listed.
     */
    public int getPlanPosition(long planId) {
        // A linear scan; positions hold only for the current sort, so look them up again after
        // updatePlan or setModels.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == planId) {
                return i;
            }
        }
        return -1;
    }

    public Plan getPlanById(long planId) {
        int position = getPlanPosition(planId);
        return position < 0 ? null : models.get(position);
    }

    /**
     * Puts the plan in place of the listed one with its id, then restores the started-first order.
     */
    public void updatePlan(Plan plan) {
        // An unknown id is appended, and the sort then moves it into the started or not-started
        // group, so the plan may end up at a new position.
        int position = getPlanPosition(plan.getId());
        if (position < 0) {
            models.add(plan);
        } else {
            models.set(position, plan);
        }
        sortModels();
    }

    public void notifyStartedItems() {
        for (int i = 0; i < models.size(); i++) {
            // Only started rows are redrawn; for example, [started A, started B, C] notifies
            // positions 0 and 1.
            if (models.get(i).isStarted()) {
                notifyItemChanged(i);
            }
        }
    }

    private void sortModels() {
        // Collections.sort is stable, so each group keeps its existing order; Boolean.compare(o2,
        // o1) puts true before false.
        Collections.sort(models, (o1, o2) -> Boolean.compare(o2.isStarted(), o1.isStarted()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder inflates it without a
        // lookup.
        return models.get(position).isStarted() ? R.layout.item_plan_started : R.layout.item_plan_not_started;
    }

    @Override
    public DailyReadingBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any view type other than the started layout gets the not-started holder.
        return viewType == R.layout.item_plan_started ? new PlanStartedViewHolder(view) : new PlanNotStartedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyReadingBaseViewHolder holder, int position) {
        holder.updateView(models.get(position));
    }

    public interface DailyReadingActionListener {
        void onSelectCompleteAll(PlanDay model, int planPos, boolean completeAll, boolean complete);

        void onSelectPlan(Plan model, int adapterPos, PlanMode planMode);

        void onShowPlanDescription(long planId);

        void onStopPlan(long planId);

        void onViewChapter(PlanChapterDay model);
    }
}
