/*
 * Row 0 is the header and row n shows models[n-1], so every position is offset by one. Toggling a
 * book flips the shared SelectChapter object, redraws that cell and sends COUNT_PAYLOAD to the
 * header so only its count refreshes. getEditModel rebuilds the chapter set from the flags on each
 * call. The header holder receives this adapter and the edit model.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.ViewEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;

/**
 * The daily-verse editor: a header row (title, select all, count of selected books, reminder on
 * and its time) over a cell per book. The choices gather in an edit model; the verse itself is
 * left as it was until it is saved.
 */
public class EditDailyVerseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A time of 0 counts as unset: 9:00, as in NotifyDialogView.
     */
    private static final long DEFAULT_NOTIFY_TIME = 32400000;
    /**
     * An identity marker for a partial header bind, matched by contains, so only this exact object
     * takes the count-only path.
     */
    private static final Object COUNT_PAYLOAD = new Object();

    /**
     * The caller's list; selection flags are changed in place on these objects.
     */
    private final List<SelectChapter> models;
    /**
     * Only the title, the notify flag, the notify time and the chapters are copied into it here.
     */
    private final DailyVerse editModel = new DailyVerse();

    /**
     * With allSelected (a new verse, or one drawing from every book) every book starts selected.
     */
    public EditDailyVerseRecyclerViewAdapter(List<SelectChapter> models, DailyVerse dailyVerse, boolean allSelected,
                                             int spanCount, int rightColumnSize) {
        this.models = models;
        // Without allSelected the models keep the selection flags they arrive with.
        if (allSelected) {
            for (SelectChapter model : models) {
                model.setSelected(true);
            }
        }
        editModel.setTitle(dailyVerse.getTitle());
        editModel.setNotify(dailyVerse.isNotifyField());
        editModel.setNotify_time(dailyVerse.getNotifyTime() == 0 ? DEFAULT_NOTIFY_TIME : dailyVerse.getNotifyTime());
    }

    /**
     * The title, reminder and the ids of the selected books as chosen so far.
     */
    public DailyVerse getEditModel() {
        // Rebuilt from the flags on every call; the Set drops duplicate ids.
        Set<Long> chapters = new HashSet<>();
        for (SelectChapter model : models) {
            if (model.isSelected()) {
                chapters.add(model.getId());
            }
        }
        editModel.setChapters(chapters);
        return editModel;
    }

    public int getSelectedCount() {
        // Counts distinct selected ids, so two models sharing an id count once.
        return getEditModel().getChapters().size();
    }

    public int getBookCount() {
        return models.size();
    }

    public void selectAll(boolean selected) {
        for (SelectChapter model : models) {
            model.setSelected(selected);
        }
        // The range starts at 1 to skip the header; n books notify positions 1 through n.
        notifyItemRangeChanged(1, models.size());
        // The header gets only the count payload, so it is not fully rebound.
        notifyItemChanged(0, COUNT_PAYLOAD);
    }

    private void onSelect(int position) {
        // Catches both the header (0) and NO_POSITION (-1).
        if (position < 1) {
            return;
        }
        // Row 0 is the header, so the list index is one less than the position.
        SelectChapter model = models.get(position - 1);
        model.setSelected(!model.isSelected());
        notifyItemChanged(position);
        notifyItemChanged(0, COUNT_PAYLOAD);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty book list still shows it.
        return models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_edit_daily_verse_header : R.layout.item_edit_daily_verse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return viewType == R.layout.item_edit_daily_verse_header ? new HeaderEditDailyVerseViewHolder(view, this)
                : new ViewEditDailyVerseViewHolder(view, this::onSelect);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Any other payload, or a full bind with empty payloads, falls through to the full bind.
        if (position == 0 && payloads.contains(COUNT_PAYLOAD)) {
            ((HeaderEditDailyVerseViewHolder) holder).updateCount();
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((HeaderEditDailyVerseViewHolder) holder).updateView(editModel);
        } else {
            ((ViewEditDailyVerseViewHolder) holder).updateView(models.get(position - 1));
        }
    }
}
