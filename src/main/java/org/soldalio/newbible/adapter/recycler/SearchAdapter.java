/*
 * Lists search result Text rows and supports a multi-select mode keyed by each row's id. Selection
 * changes arrive in two ways: from the holder's SelectedListener callback, or from a row click
 * while selectedMode is on. Both paths update selectedItems and report the counts through
 * SelectedListener. Outside selected mode, a click goes to the outer OnItemClickListener instead.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.holder.SearchViewHolder;
import org.soldalio.newbible.dao.model.Text;

public class SearchAdapter extends BaseRecyclerViewAdapter {
    /**
     * Holds Text ids, not positions.
     */
    private Set selectedItems;
    private boolean selectedMode;
    private SelectedListener selectedListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Given to each holder. It takes the holder's selected flag as given rather than toggling, and
     * reports, for example, selectedChange(3, 10) for three of ten rows.
     */
    private SearchViewHolder.SelectedListener listener = (id, selected) -> {
        if (selectedItems == null) selectedItems = new HashSet();

        if (selected) {
            selectedItems.add(id);
        } else {
            selectedItems.remove(id);
        }

        if (selectedListener != null)
            selectedListener.selectedChange(selectedItems.size(), getItemCount());
    };
    private List<Text> models;

    public SearchAdapter(OnItemClickListener onItemClickListener, SelectedListener selectedListener) {
        // Null goes to the base class; clicks are routed through the getOnItemClickListener
        // override instead.
        super(null);
        this.onItemClickListener = onItemClickListener;
        this.selectedListener = selectedListener;
        setModels(new ArrayList());
        selectedItems = new HashSet();
        selectedMode = false;
    }

    @Override
    protected SearchViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SearchViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_search;
    }

    @Override
    public Text getModel(int position) {
        // There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
        return models.get(position);
    }

    public List<Text> getModels() {
        return models;
    }

    @Override
    protected OnItemClickListener getOnItemClickListener() {
        // In selected mode, a click toggles the row's id, redraws just that row and reports the
        // new count. A null model is ignored.
        return position -> {
            if (!selectedMode) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
                return;
            }
            Text model = getModel(position);

            if (model == null) return;

            if (selectedItems.contains(model.getId()))
                selectedItems.remove(model.getId());
            else
                selectedItems.add(model.getId());

            notifyItemChanged(position);

            if (selectedListener != null)
                selectedListener.selectedChange(selectedItems.size(), getItemCount());

        };
    }

    public int getSelectedCount() {
        if (selectedItems == null)
            selectedItems = new HashSet();
        return selectedItems.size();
    }

    /**
     * Returns the selected rows in models order; selected ids that are not in models are skipped.
     */
    public List getSelectedItems() {
        List list = new ArrayList();


        if (selectedItems == null) {
            selectedItems = new HashSet();
            return list;
        }


        for (Text text : models) {
            if (selectedItems.contains(text.getId()))
                list.add(text);
        }

        return list;
    }

    public boolean isSelectedMode() {
        return selectedMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((SearchViewHolder) holder, position);
    }

    public void onBindViewHolder(SearchViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.updateSelectedState(selectedMode, selectedItems.contains(getModel(position).getId()));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        onBindViewHolder((SearchViewHolder) holder, position);
    }

    /**
     * Replaces the set: false leaves nothing selected, and true selects every id in models. It
     * neither notifies nor calls selectedListener, so the caller redraws and updates the counts.
     */
    public void selectAll(boolean selectedState) {


        selectedItems = new HashSet();
        if (!selectedState)
            return;
        for (Text text : models) {
            selectedItems.add(text.getId());
        }
    }

    public void setModels(List<Text> models) {
        this.models = models;
    }

    /**
     * Leaving selected mode drops the selection; entering it keeps the existing one.
     */
    public void setSelectedMode(boolean
                                        selectedMode) {
        this.selectedMode = selectedMode;
        if (!selectedMode)
            selectedItems = new HashSet();
    }

    public interface SelectedListener {
        void selectedChange(int selectedCount, int totalCount);
    }
}
