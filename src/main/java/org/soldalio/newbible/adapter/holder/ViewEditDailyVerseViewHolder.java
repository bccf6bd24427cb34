/*
 * Holder for one book cell in the daily-verse editor grid. The adapter supplies a click listener
 * that receives the adapter position, toggles that book and rebinds the cell through updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A book in the daily-verse editor; tapping it selects or clears it. New Testament books are
 * red, as in the contents.
 */
public class ViewEditDailyVerseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public ViewEditDailyVerseViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The background colour is picked once, at creation, from the current mode; binding does
        // not change it.
        backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_reading_bg : R.color.item_background_n);
        // The row and the checkbox share one handler, so a tap on either toggles the model once.
        // The position is read at tap time and may be NO_POSITION (-1), which the editor adapter
        // ignores.
        View.OnClickListener onClick = v -> listener.onClick(getAdapterPosition());
        backgroundView.setOnClickListener(onClick);
        selectedCheckBox.setOnClickListener(onClick);
    }

    public void updateView(SelectChapter model) {
        titleTextView.setText(model.getTitle());
        selectedCheckBox.setChecked(model.isSelected());
        // Mode 2 takes the red colour whatever the day or night setting; any other mode takes the
        // title colour of the current mode.
        ColorUtil.getInstance().setTextColor(titleTextView, model.getMode() == 2 ? R.color.red_text
                : Settings.getInstance().isDayMode() ? R.color.text_title : R.color.content_button_text_n);
    }
}
