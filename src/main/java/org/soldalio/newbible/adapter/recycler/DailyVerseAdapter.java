/*
 * Feeds a RecyclerView with a list of DailyVerse records, all in one item layout, and gives each
 * created row holder the action listener so that row actions reach the caller along with the model
 * and its position. The list is replaced, trimmed or edited in place through the setter and the
 * delete and update methods, and none of these send change notifications themselves.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;

public class DailyVerseAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts empty, so getItemCount returns 0 until setModels is called.
     */
    private List<DailyVerse> models = new ArrayList<>();

    private DailyVerseActionListener actionListener;

    public DailyVerseAdapter(OnItemClickListener onItemClickListener,
                             DailyVerseActionListener actionListener) {
        super(onItemClickListener);
        this.actionListener = actionListener;
    }

    @Override
    protected DailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new DailyVerseViewHolder(itemView, actionListener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_daily_verse;
    }

    @Override
    public DailyVerse getModel(int position) {
        return models.get(position);
    }

    /**
     * Scans the list in order and returns the first entry whose id matches, or null when none
     * does.
     */
    public DailyVerse getModelById(long dailyVerseId) {
        for (DailyVerse model : models) {
            if (dailyVerseId == model.getId()) {
                return model;
            }
        }
        return null;
    }

    public void setModels(List<DailyVerse> models) {
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show up here.
        this.models = models;
    }

    public void deleteModel(int position) {
        // The list shrinks immediately and later positions shift down by one.
        models.remove(position);
    }

    public void updateModel(int position, DailyVerse model) {
        models.set(position, model);
    }

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse model, DailyVerseAction action, int position);
    }

}
