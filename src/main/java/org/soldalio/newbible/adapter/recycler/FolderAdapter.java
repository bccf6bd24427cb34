/*
 * Shows folders as header entries, then a divider row, then the remaining folders in a two-column
 * arrangement. Header entries are those marked default or fixed. Their count is recomputed from
 * the model list on every call, and the divider sits at adapter position headerCount, so there is
 * one more item than there are models. View types, model lookup, binding and count updates all
 * translate between adapter positions and list indexes around that divider, treating the first
 * headerCount list entries as the headers. sortList reorders with FolderViewComparator and
 * deleteModel removes by server id, and neither notifies the view.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderViewComparator;

public class FolderAdapter extends BaseRecyclerViewAdapter {

    private List<FolderViewModel> models;
    private FolderBaseViewHolder.OnFolderMoreListener folderMoreListener;
    private int margin;

    public FolderAdapter(List<FolderViewModel> models, OnItemClickListener onItemClickListener,
                         FolderBaseViewHolder.OnFolderMoreListener folderMoreListener) {
        super(onItemClickListener);
        this.models = models;
        this.folderMoreListener = folderMoreListener;
    }

    @Override
    protected FolderBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType; the divider layout gets its own holder,
        // and every other type gets a folder holder carrying the more-menu listener.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (margin == 0) {
            // Loaded once from resources when the first holder is created, then reused for
            // binding.
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_small);
        }
        if (viewType == R.layout.item_content_root_divider) {
            return new FolderDividerViewHolder(itemView);
        } else {
            return new FolderViewHolder(itemView, folderMoreListener);
        }

    }

    public int getHeaderCount() {
        return getFixCount();
    }

    public int getFixCount() {
        // Counts default or fixed folders anywhere in the list, with a full pass on each call.
        int count = 0;
        for (FolderViewModel model : models) {
            if ((model.isDefaultFolder() || model.getFolder().getFix())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((FolderBaseViewHolder) holder, position);
    }

    public void onBindViewHolder(FolderBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The divider row gets no margin adjustment.
        if(!(holder instanceof FolderViewHolder)) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        int headerCount = getHeaderCount();
        // Header rows get margins on both sides.
        if (position <= headerCount) {
            params.setMargins(margin, 0, margin, 0);
        } else {
            // Counted from the divider: with 2 headers, position 3 gives grid 1 and a left margin,
            // while position 4 gives grid 2 and a right margin.
            int gridPosition = position - headerCount;
            if (gridPosition % 2 == 0) {
                params.setMargins(0, 0, margin, 0);
            } else {
                params.setMargins(margin, 0, 0, 0);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindViewHolder((FolderBaseViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position == headerCount) {
            return R.layout.item_content_root_divider;
        } else
            return R.layout.item_folder;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the divider.
        return models.size() + 1;
    }

    @Override
    public FolderViewModel getModel(int position) {
        int headerCount = getHeaderCount();

        // The divider has no model, and positions after it shift back by one: with 2 headers,
        // position 3 reads list index 2, and anything past the end gives null.
        if (position == headerCount) {
            return null;
        } else if (position >= headerCount) {
            position--;
            if (position >= models.size() || position < 0) {
                return null;
            }
        }

        return models.get(position);
    }

    public List<FolderViewModel> getModels() {
        return models;
    }

    public void deleteModel(long folderID) {
        for (int i = 0; i < models.size(); i++) {
            // Matches the folder's server id, not its local id, and removes only the first match.
            if(folderID == models.get(i).getFolder().getServer_id()) {
                models.remove(i);
                break;
            }
        }
    }

    public void sortList() {
        Collections.sort(models, new FolderViewComparator());
    }

    public void updateModelCount(FolderViewModel model) {
        int headerCount = getHeaderCount();
        for (int i = 0; i < models.size(); i++) {
            if(model.getFolder().getId().longValue() == models.get(i).getFolder().getId().longValue()) {
                if(models.get(i).getCount() != model.getCount()) {
                    models.get(i).setCount(model.getCount());
                    // Converts the list index back to an adapter position by skipping the divider;
                    // with 2 headers, index 2 refreshes position 3.
                    notifyItemChanged(i >= headerCount ? i + 1 : i);
                }
                break;
            }
        }
    }

}
