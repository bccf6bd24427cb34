package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

/**
 * Common note card of the grid mode. Its divider is coloured once for the day or night mode.
 */
public class NoteGridViewHolder extends CommonNoteViewHolder {
    @BindView(R.id.divider)
    View divider;

    public NoteGridViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
    }
}
