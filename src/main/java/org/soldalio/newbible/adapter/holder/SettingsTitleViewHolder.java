/*
 * Shows a collapsible section header in an expandable RecyclerView: a title, an arrow and a
 * background, with colors chosen for day or night mode. A click on the row toggles expansion by
 * hand and then reruns bind with the stored model, so the arrow and background follow the new
 * state. If bind has not yet received an item, a click still toggles but refreshes nothing.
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

import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsTitleViewHolder extends ParentViewHolder {

    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    private SettingsTitleItem model;

    public SettingsTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Expansion is toggled first and bind runs after, so bind reads the new isExpanded value.
        itemView.setOnClickListener(v -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });

        // The tint set here applies only to the arrow drawable present now; bind retints each time
        // it swaps the image.
        int color = Settings.getInstance().isDayMode()
                ? R.color.daily_reading_month
                : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView, color);
        ColorUtil.getInstance().setColorState(arrowImageView, color);
    }

    /**
     * Returning false stops the library from toggling on item click, which leaves the listener
     * above as the only toggle.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    /**
     * The item is kept even when it is null, for later click refreshes. Expanded shows the up
     * arrow on the selected background. Collapsed shows the down arrow on the plain background.
     * Each background has a night-mode variant.
     */
    public void bind(SettingsTitleItem item) {
        this.model = item;

        if (item == null) {
            return;
        }
        monthTextView.setText(item.getTitleResId());

        boolean dayMode = Settings.getInstance().isDayMode();

        int arrowImageRes = R.drawable.ic_arrow_drop_up_white_24dp;
        int backgroundRes;
        if (isExpanded()) {
            backgroundRes = dayMode
                    ? R.color.daily_reading_bg_select
                    : R.color.item_background_last_n;
        } else {
            backgroundRes = dayMode
                    ? R.color.daily_reading_bg
                    : R.color.item_background_n;
            arrowImageRes = R.drawable.ic_arrow_drop_down_white_24dp;
        }
        arrowImageView.setImageResource(arrowImageRes);
        // The tint of the constructor went to the drawable shown then; each new arrow needs it.
        ColorUtil.getInstance().setColorState(arrowImageView, dayMode ? R.color.daily_reading_month : R.color.daily_reading_month_n);
        monthButton.setBackgroundResource(backgroundRes);
    }
}
