/*
 * The subclass builds holders and supplies models by position. The base wires a click listener
 * onto each created itemView that reports the current adapter position, and on bind it calls the
 * holder's updateView before colouring the holder's optional background view. Static helpers add
 * top and bottom spacing decorations to any RecyclerView.
 */
package org.soldalio.newbible.adapter.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Base of the app's lists. Subclasses create holders in doCreateViewHolder (the view type is
 * usually the layout id) and hand out models by position; the base binds each model, colours the
 * holder's background view for the mode and reports row clicks by adapter position.
 */
public abstract class BaseRecyclerViewAdapter<M, VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * May be null; row taps are then dropped.
     */
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives the first row (the first row of a grid) a top margin. Returns the decoration, so it
     * can be removed again.
     */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space) {
        // With spanCount 1 only position 0 gets the margin, unless the list uses a
        // GridLayoutManager.
        return addTopSpaceDecoration(recyclerView, space, 1);
    }

    /**
     * spanCount counts the first row's items when the list is not laid out by a
     * GridLayoutManager; a GridLayoutManager's own span sizes decide otherwise.
     */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space, int spanCount) {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A view with no current adapter position gets no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                boolean firstRow;
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                    // getSpanGroupIndex gives the row of a position. For example, with 3 spans of
                    // size 1, positions 0 to 2 are row 0 and get the margin, and position 3 is row
                    // 1.
                    firstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, layoutManager.getSpanCount()) == 0;
                } else {
                    // For example, spanCount 2 on a LinearLayoutManager gives positions 0 and 1
                    // the margin.
                    firstRow = position < spanCount;
                }
                if (firstRow) {
                    outRect.top = space;
                }
            }
        };
        // Offsets of several decorations add up, so calling this twice doubles the margin; the
        // decoration is returned so it can be removed.
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * Gives the last row a bottom margin, e.g. to scroll it clear of a floating button.
     */
    public static RecyclerView.ItemDecoration addBottomSpaceDecoration(RecyclerView recyclerView, int space) {
        RecyclerView.ItemDecoration decoration = new ActionBottomSpaceDecoration(space);
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * If this returns null, onCreateViewHolder skips the click wiring.
     */
    protected abstract VH doCreateViewHolder(ViewGroup parent, int viewType);

    public abstract M getModel(int position);

    protected OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The listener is asked for at click time, so subclasses may route clicks elsewhere.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = doCreateViewHolder(parent, viewType);
        if (holder != null) {
            // The lambda captures the holder, not a position, because the holder's position shifts
            // as items move; getAdapterPosition is read at tap time.
            holder.itemView.setOnClickListener(v -> {
                OnItemClickListener listener = getOnItemClickListener();
                int position = holder.getAdapterPosition();
                // NO_POSITION arrives while the item is being removed or the data has changed and
                // not been laid out yet; such taps are dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onClick(position);
                }
            });
        }
        return holder;
    }

    /**
     * Binds the model itself; subclasses that override it call super with their own holder type.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // updateView runs first, so a background the holder colours itself is overwritten when
        // getBackgroundView returns that same view.
        holder.updateView(getModel(position));
        View backgroundView = holder.getBackgroundView();
        if (backgroundView != null) {
            // The colour is set again on every bind, so rebinding after a mode switch repaints the
            // rows.
            backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ?
                    R.color.daily_reading_bg :
                    R.color.item_background_n);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * A holder whose bound views (ButterKnife) are ready as soon as its constructor returns from
     * super.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Receives getModel(position) untyped, so a holder must accept whatever its adapter's M
         * is.
         */
        public abstract void updateView(Object item);

        /**
         * The view that takes the mode's row colour on each bind; null leaves the row as it is.
         */
        protected View getBackgroundView() {
            return null;
        }

        protected void prepareSettingsTextViewsColor(TextView... textViews) {
            SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        }

        protected void prepareSettingsTextColor(TextView... textViews) {
            SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        }
    }

    public static class ActionBottomSpaceDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public ActionBottomSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // state.getItemCount() is the count for the current layout pass. For example, with 10
            // items only position 9 gets the bottom space.
            if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
                outRect.bottom = space;
            }
        }
    }
}
