/*
 * Binds a two-level expandable list: each parent is a DailyPlanMonth drawn by PlanMonthViewHolder,
 * and each child is a PlanDay drawn by PlanMonthDayViewHolder. The mode id and start date given to
 * the constructor are passed unchanged to every day row, so all days are drawn against the same
 * plan settings. The Object-typed library callbacks cast and forward to typed overloads. The data
 * list must therefore hold DailyPlanMonth parents with PlanDay children, or binding throws
 * ClassCastException.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

public class PlanExpandableAdapter extends ExpandableRecyclerAdapter {
    private int modeId;

    private long startDate;

    public PlanExpandableAdapter(List data, int modeId, long startDate) {
        super(data);
        this.modeId = modeId;
        this.startDate = startDate;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, Object dailyPlanDay) {
        onBindChildViewHolder((PlanMonthDayViewHolder) childViewHolder, parentPosition, childPosition,(PlanDay)dailyPlanDay);
    }
    public void onBindChildViewHolder(PlanMonthDayViewHolder holder, int parentPosition, int childPosition, PlanDay day) {
        holder.updateView(day, modeId, startDate);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int position, Parent parent) {
        onBindParentViewHolder((PlanMonthViewHolder) holder,position,(DailyPlanMonth) parent);
    }
    public void onBindParentViewHolder(PlanMonthViewHolder holder, int position, DailyPlanMonth monthItem) {
        holder.bind(monthItem);
    }

    /**
     * Every child uses item_plan_month_day, and the view type argument is ignored, as in the
     * parent factory below.
     */
    @Override
    public PlanMonthDayViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_plan_month_day, viewGroup, false);
        return new PlanMonthDayViewHolder(view);

    }
    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_plan_month, viewGroup, false);
        return new PlanMonthViewHolder(view);
    }


}
