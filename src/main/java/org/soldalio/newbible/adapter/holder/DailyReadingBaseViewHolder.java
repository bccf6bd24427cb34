/*
 * Base for the plan cards. It binds the views and picks the background for the current mode;
 * subclasses fill the card from a Plan.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.util.Settings;

/**
 * A plan card; its background follows day or night mode.
 */
public abstract class DailyReadingBaseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
        // The views must be bound before backgroundView can be used on the next line.
        ButterKnife.bind(this, itemView);
        // The background is chosen only once, when the holder is made, so a mode switch needs new
        // holders to show the new colour.
        backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_reading_bg : R.color.item_background_n);
    }

    public abstract void updateView(Plan plan);
}
