/*
 * Lists chapters filtered by a ContentTypeFilter, optionally headed by a recent-chapters section.
 * When lastModels has L entries, positions 0 to L-1 show those entries, position L shows a
 * divider, and the filtered chapters start at L+1. With no recent chapters, only the filtered list
 * is shown. getItemCount, getItemViewType and getModel all follow this same layout, so they must
 * change together.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;

public class ContentRootAdapter extends BaseRecyclerViewAdapter<Chapter, ContentRootBaseViewHolder> {

    private List<Chapter> models;
    private List<Chapter> allModels;
    private List<Chapter> lastModels;
    private ContentTypeFilter filterType = ContentTypeFilter.ALL;

    public ContentRootAdapter(List<Chapter> allModels, final List<Chapter> lastModels, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.allModels = allModels;
        this.models = new ArrayList<>();
        this.lastModels = lastModels;

        updateByFilterChange();
    }

    /**
     * AP maps to mode 3 and NT to mode 2; any other value maps to 1. The result is compared with
     * Chapter.getMode().
     */
    private int getModeByType(ContentTypeFilter filter) {
        switch (filter) {
            case AP:
                return 3;
            case NT:
                return 2;
        }
        return 1;
    }

    private boolean isFilter(Chapter chapter) {
        if (filterType == ContentTypeFilter.ALL){
            return true;
        }
        // ALL accepts every chapter. Any other filter keeps only chapters whose mode equals the
        // mapped number.
        return chapter.getMode() == getModeByType(filterType);
    }

    private void updateByFilterChange() {
        // A null filter is treated as ALL, so setFilterType(null) shows everything.
        if (filterType == null) {
            filterType = ContentTypeFilter.ALL;
        }

        // Builds a new filtered list from allModels each time; allModels itself is never changed.
        models = Stream.of(allModels).filter(chapter ->  isFilter(chapter)).toList();

    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType){
            case R.layout.item_content_root_last:
                return new ContentRootLastViewHolder(view);
            case R.layout.item_content_root_divider:
                return new ContentRootDividerViewHolder(view);
        }
        return new ContentRootViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // With L recent chapters and M filtered chapters, the count is L + M + 1, the extra row
        // being the divider. For example, 2 + 10 + 1 = 13.
        return lastModels == null || lastModels.isEmpty() ?
                models.size() : lastModels.size() + models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (lastModels == null || lastModels.isEmpty()){
            return R.layout.item_content_root;
        }

        if (position == lastModels.size()){
            return R.layout.item_content_root_divider;
        } else if (position < lastModels.size()){
            return R.layout.item_content_root_last;
        }

        return R.layout.item_content_root;
    }

    public int getLastModelsCount(){
        // Replaces a null list with an empty one, so later count and model lookups treat the
        // recent section as absent.
        if (lastModels == null) lastModels = new ArrayList<>();
        return lastModels.size();
    }

    @Override
    public Chapter getModel(int position) {
        List<Chapter> models;

        if (lastModels != null && !lastModels.isEmpty()) {
            if (position == lastModels.size())
                return null;
            else if (position < lastModels.size())
                models = lastModels;
            else {
                models = this.models;
                // Skips the L recent rows and the divider. For example, with L = 2, position 3
                // maps to index 0.
                position = position - lastModels.size() - 1;
            }
        } else {
            models = this.models;
        }

        return models.get(position);
    }

    /**
     * Recomputes the filtered list but does not notify, so the caller must refresh the
     * RecyclerView.
     */
    public void setFilterType(ContentTypeFilter filterType) {
        this.filterType = filterType;

        updateByFilterChange();
    }
}
