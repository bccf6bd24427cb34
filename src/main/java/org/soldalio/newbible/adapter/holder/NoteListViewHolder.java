/*
 * The list variant of the note card, adding the note's date under it.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.DateUtil;

/**
 * Common note row of the list mode: the note card with the date it was last saved.
 */
public class NoteListViewHolder extends CommonNoteViewHolder {
    @BindView(R.id.dateTextView)
    TextView dateTextView;

    public NoteListViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView, longClickListener);
    }

    @Override
    public void updateView(Object object) {
        super.updateView(object);
        Note note = (Note) object;
        // super.updateView returns on null but cannot stop this method, so the check is repeated
        // here.
        if (note == null) return;
        Long date = note.getDate();
        // A missing date shows empty text, so a reused row never keeps another note's date.
        dateTextView.setText(date == null ? "" : DateUtil.getInstance().getActionTypeTime(date, itemView.getContext()));
    }
}
