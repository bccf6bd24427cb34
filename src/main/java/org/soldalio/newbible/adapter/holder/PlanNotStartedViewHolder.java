/*
 * Card of a plan that has not started. Each bind fills the title and description and rebuilds one
 * button per PlanMode value across two lines. A tapped button reports the plan, the row's position
 * and the chosen mode to DailyReadingActionObservable.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * A plan not started yet: its title, description and a button per mode (MODES_PER_LINE to a
 * line); a mode button starts the plan in that mode.
 */
public class PlanNotStartedViewHolder extends DailyReadingBaseViewHolder {
    /**
     * With five modes, indexes 0 to 2 go on the first line and 3 and 4 on the second.
     */
    private static final int MODES_PER_LINE = 3;

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.modeLevel1LinearLayout)
    LinearLayout modeLevel1LinearLayout;
    @BindView(R.id.modeLevel2LinearLayout)
    LinearLayout modeLevel2LinearLayout;

    public PlanNotStartedViewHolder(View itemView) {
        super(itemView);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleTextView, descriptionTextView);
    }

    @Override
    public void updateView(Plan plan) {
        titleTextView.setText(plan.getTitle());
        descriptionTextView.setText(plan.getDescription());
        // Both lines are emptied because a reused card keeps the buttons of its previous plan.
        modeLevel1LinearLayout.removeAllViews();
        modeLevel2LinearLayout.removeAllViews();
        PlanMode[] modes = PlanMode.values();
        for (int i = 0; i < modes.length; i++) {
            PlanMode mode = modes[i];
            LinearLayout line = i < MODES_PER_LINE ? modeLevel1LinearLayout : modeLevel2LinearLayout;
            TextView modeView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_plan_mode, line, false);
            modeView.setText(mode.getNameString());
            // The lambda captures this bind's plan and mode, while the position is read at tap
            // time.
            modeView.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onSelectPlan(plan, getAdapterPosition(), mode));
            line.addView(modeView);
        }
        // With three modes or fewer, the second line stays empty and is hidden.
        modeLevel2LinearLayout.setVisibility(modes.length > MODES_PER_LINE ? View.VISIBLE : View.GONE);
    }
}
