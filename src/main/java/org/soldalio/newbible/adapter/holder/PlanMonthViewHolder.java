/*
 * Shows one month of a daily reading plan as an expandable parent row, with the month name, an
 * arrow and a background that follow the expanded state and the day or night setting. A click
 * toggles expansion and then calls bind again with the stored model, so the header redraws to
 * match its new state.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.holybible.nivbible.R;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanMonthViewHolder extends ParentViewHolder {
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;
    private DailyPlanMonth model;

    public PlanMonthViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // Expansion is toggled here instead of by the library so the header can be redrawn
        itemView.setOnClickListener(v -> {
                if (isExpanded()) {
                    collapseView();
                } else {
                    expandView();
                }
                // Rebinding after the toggle is what flips the arrow and background; without it
                // the header would keep the look of the previous state.
                bind(model);
        });
        // Text and arrow tint are chosen once, from the mode at construction; only the background
        // in bind rereads the mode on each call.
        int colorText = Settings.getInstance().isDayMode() ? R.color.daily_reading_month: R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView,colorText);
        ColorUtil.getInstance().setColorState(arrowImageView,colorText);
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // Returning false stops the library from toggling on item clicks, leaving the listener in
        // the constructor as the only toggle.
        return false;
    }

    public void bind(DailyPlanMonth model){
        this.model = model;
        // A null model is still stored, so a later click toggles expansion but rebinds nothing and
        // leaves the text and colors as they were.
        if (model == null) {
            return;
        }
        monthTextView.setText(model.getName());
        boolean dayMode = Settings.getInstance().isDayMode();
        int colorButton,arrow;
        // For example, expanded in day mode gives the selected background and an up arrow, while
        // collapsed in night mode gives the night background and a down arrow.
        if (isExpanded()){
            colorButton = dayMode ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
            arrow = R.drawable.ic_arrow_drop_up_white_24dp;
        }else {
            colorButton = dayMode ? R.color.daily_reading_bg : R.color.item_background_n;
            arrow = R.drawable.ic_arrow_drop_down_white_24dp;
        }

        arrowImageView.setImageResource(arrow);
        monthButton.setBackgroundResource(colorButton);
    }
}
