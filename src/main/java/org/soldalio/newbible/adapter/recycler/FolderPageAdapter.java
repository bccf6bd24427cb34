/*
 * Displays TextViewModel items in one layout and creates each holder with the long-click listener
 * and the showFolder flag fixed at construction. The list has to be supplied through setModels
 * before the adapter reports counts or models.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.model.TextViewModel;

public class FolderPageAdapter extends BaseRecyclerViewAdapter {

    private List<TextViewModel> models;
    /**
     * Passed unchanged to every holder the adapter creates.
     */
    private boolean showFolder;
    private LongClickListener onLongClickListener;

    public FolderPageAdapter(boolean showFolder, OnItemClickListener onItemClickListener,
                             LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.showFolder = showFolder;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected FolderFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FolderFavoritesViewHolder(itemView, onLongClickListener, showFolder);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_folder_favorites;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public TextViewModel getModel(int position) {
        return models.get(position);
    }

    public void setModels(List<TextViewModel> models) {
        // Empties the previous list before switching to the new one, so any other code still
        // holding that old list sees it emptied too.
        if (this.models != null) {
            this.models.clear();
        }
        this.models = models;
    }
}
