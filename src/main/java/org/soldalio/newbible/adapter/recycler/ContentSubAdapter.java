/*
 * Shows a list of integers, one item_content_sub_chapter row each, with every row using the same
 * view type. A null list is tolerated as empty.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;

public class ContentSubAdapter extends BaseRecyclerViewAdapter<Integer, ContentSubViewHolder> {

    private List<Integer> itemsList = new ArrayList<>();


    public ContentSubAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }


    @Override
    protected ContentSubViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter, parent, false);

        return new ContentSubViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemsList == null ? 0 : itemsList.size();
    }


    @Override
    public Integer getModel(int position) {
        if (itemsList == null || position >= itemsList.size()) {
            // Returns 0 for a null list or an index past the end instead of throwing.
            return 0;
        }
        return itemsList.get(position);
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the view. A null value empties
     * the adapter.
     */
    public void setItemsList(List<Integer> itemsList) {
        this.itemsList = itemsList;
    }
}
