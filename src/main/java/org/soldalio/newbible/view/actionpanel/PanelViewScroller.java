/*
 * Overlays a panel, inflated by a subclass, on top of a list and keeps it beside one row of that
 * RecyclerView. setRecyclerView hooks a scroll listener, onUpdateItemPosition chooses the row, and
 * placeBody recomputes the panel's vertical translation on every scroll and layout pass.
 * actionMode and currentPosition are protected state left for subclasses.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.holybible.nivbible.R;

/**
 * Overlay over a page list that keeps its panel body (R.id.panelBodyView) beside the row at
 * currentPosition: below the row when it fits, else above it. It follows the list as it scrolls.
 */
public class PanelViewScroller extends FrameLayout {

    public enum ActionMode {
        HIDE, MINI, FULL, REMOVE
    }

    protected ActionMode actionMode = ActionMode.HIDE;
    protected int currentPosition;

    private RecyclerView recyclerView;
    /**
     * A single listener instance, so the same object can be removed from the old list before a new
     * one is attached.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            placeBody();
        }
    };

    public PanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the panel into this view, then binds the subclass's views.
     */
    public void setViewsToUse(int layoutRes) {
        // The panel is inflated with attachToRoot false and then added, so it becomes the last
        // child of this frame and is drawn above earlier children.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
        ButterKnife.bind(this, this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // The listener is detached from the previous list first, so the panel never follows two
        // lists at once. Passing null just detaches it.
        clearOnScrollListener();
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public void clearOnScrollListener() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
    }

    public void onUpdateItemPosition(int position) {
        currentPosition = position;
    }

    public void updateAndHandlePosition() {
        placeBody();
        // placeBody uses the sizes known now. requestLayout runs onLayout again, which places the
        // body once the sizes are final.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeBody();
    }

    /**
     * Keeps the last place while the row is off screen.
     */
    private void placeBody() {
        View body = findViewById(R.id.panelBodyView);
        // Nothing moves until the panel is inflated and a list with a layout manager is attached.
        if (body == null || recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        View row = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
        if (row == null) {
            return;
        }
        // The row's edges are turned into this view's coordinates. The row is measured from the
        // list's top, and the list and this view from their parent's top, so this works when both
        // share one parent.
        int rowTop = row.getTop() + recyclerView.getTop() - getTop();
        int rowBottom = row.getBottom() + recyclerView.getTop() - getTop();
        // Example with height 1000 and a body of 300: a row bottom of 600 gives 900, which fits,
        // so the body goes below at 600. A row bottom of 800 gives 1100, so the body goes above at
        // rowTop - 300.
        int y = rowBottom + body.getHeight() <= getHeight() ? rowBottom : rowTop - body.getHeight();
        // The position is clamped to 0 through height minus body height. The body's laid-out top
        // is then subtracted, because translation is an offset from that top.
        body.setTranslationY(Math.max(0, Math.min(y, getHeight() - body.getHeight())) - body.getTop());
    }
}
