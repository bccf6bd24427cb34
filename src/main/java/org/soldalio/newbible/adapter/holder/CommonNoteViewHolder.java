/*
 * Binds a Note to its card. The long-press handler is set once in the constructor, while colours,
 * title visibility and text are set again on every bind. Rows are reused for other notes, so
 * nothing may be left from a previous bind.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Card of one common note: its title (hidden when empty) and text, coloured for the day or night
 * mode. A long press goes to the listener and is consumed, so it does not also open the note.
 */
public class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.commonBgView)
    View commonBgView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;

    public CommonNoteViewHolder(View itemView, final LongClickListener longClickListener) {
        super(itemView);
        // Returning true consumes the press, so no click follows it.
        itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                // The position is read at press time, so it matches the row's current place in the
                // list.
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return true;
        });
    }

    @Override
    public void updateView(Object object) {
        Note note = (Note) object;
        // A null item leaves the card showing whatever it held before.
        if (note == null) return;
        boolean dayMode = Settings.getInstance().isDayMode();
        // Background and colours are set on each bind, so a recycled card picks up a day/night
        // switch.
        commonBgView.setBackgroundResource(dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        int colorResId = dayMode ? R.color.common_note_color : R.color.common_note_color_n;
        ColorUtil.getInstance().setTextColor(titleTextView, colorResId);
        ColorUtil.getInstance().setTextColor(textTextView, colorResId);

        // Visibility is reset on each bind because a reused card may have hidden the title for a
        // previous note.
        titleTextView.setVisibility(TextUtils.isEmpty(note.getTitle()) ? View.GONE : View.VISIBLE);
        titleTextView.setText(note.getTitle());
        textTextView.setText(note.getText());
    }
}
