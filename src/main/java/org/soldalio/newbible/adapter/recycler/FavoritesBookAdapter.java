/*
 * Lays out a grid of ChapterViewModel items in one layout and gives each bound row a left or right
 * margin by column. Trailing rows instead get a wide side gap one column wide. The constructor
 * derives allPosition from the list size and rightColumnSize, and binding compares each position
 * with allPosition times spanCount to pick the case. The margin size is read from resources when
 * the first holder is created and reused afterwards. updateModelCount edits counts in place and
 * refreshes only the changed row.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ScreenUtil;

public class FavoritesBookAdapter extends BaseRecyclerViewAdapter {

    private List<ChapterViewModel> models;
    private int margin;
    private int spanCount;
    private int rightColumnSize;
    private int allPosition;

    public FavoritesBookAdapter(List<ChapterViewModel> models, OnItemClickListener onItemClickListener, int spanCount, int rightColumnSize) {
        super(onItemClickListener);
        this.models = models;
        this.spanCount = spanCount;
        this.rightColumnSize = rightColumnSize;
        // Smaller of rightColumnSize and the number of items after them; e.g. 7 items with
        // rightColumnSize 3 gives min(3, 4) = 3, while 5 items gives min(3, 2) = 2.
        this.allPosition = Math.min(rightColumnSize, models.size() - rightColumnSize);
    }

    @Override
    protected FavoritesBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Loaded lazily because a parent context is needed; 0 means not yet loaded.
        if (margin == 0) {
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_ssmall);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FavoritesBookViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_favorites_book;
    }

    @Override
    public ChapterViewModel getModel(int position) {
        // A null or empty list, or an out-of-range position, gives null instead of throwing.
        if(models != null && !models.isEmpty() && position >= 0 && position < models.size()) {
            return models.get(position);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the framework and the base-class bind entry points route to the typed overload
        // below.
        onBindViewHolder((FavoritesBookViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindViewHolder((FavoritesBookViewHolder) holder, position);
    }

    public void onBindViewHolder(FavoritesBookViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With spanCount 2 and allPosition 3, positions 6 and up take this branch; a
        // rightColumnSize of 0 disables it entirely.
        if (rightColumnSize != 0 && position >= allPosition * spanCount) {
            int left;
            int right;
            // For 7 items and rightColumnSize 3, allPosition 3 is not below 3, so the tail gets
            // the small margin on the left and a column-width gap on the right; for 5 items,
            // allPosition 2 flips the sides.
            if (allPosition >= rightColumnSize) {
                left = margin;
                right = ScreenUtil.getInstance().getScreenWidth() / spanCount;
            } else {
                left = ScreenUtil.getInstance().getScreenWidth() / spanCount;
                right = margin;
            }
            params.setMargins(left, 0, right, 0);
        } else {
            // The first column of each row gets the left margin and every other column the right
            // one.
            if (position % spanCount == 0) {
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, margin, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public List<ChapterViewModel> getModels() {
        return models;
    }

    public void updateModelCount(ChapterViewModel model) {
        for (int i = 0; i < models.size(); i++) {
            // Matches by chapter id, stops at the first match, and notifies only when the count
            // actually differs.
            if(model.getChapter().getId().longValue() == models.get(i).getChapter().getId().longValue()) {
                if(models.get(i).getCount() != model.getCount()) {
                    models.get(i).setCount(model.getCount());
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }
}
