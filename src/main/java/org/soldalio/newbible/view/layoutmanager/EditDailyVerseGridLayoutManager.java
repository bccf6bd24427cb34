/*
 * Builds a grid whose span lookup sets each item's width from its adapter position alone, so the
 * adapter must order its items to match. Position 0 and every position after the paired block take
 * the full width.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The daily-verse editor's grid: the header row takes the full width, then pairCount rows of two
 * books side by side (Old Testament left, the others right); the books left over take a row each.
 */
public class EditDailyVerseGridLayoutManager extends GridLayoutManager {

    public EditDailyVerseGridLayoutManager(Context context, int spanCount, int pairCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 2 and pairCount 3, positions 1 to 6 take one span each and fill
                // three rows of two, while position 0 and positions 7 onward take both spans. With
                // pairCount 0, every position takes the full width.
                return position > 0 && position <= pairCount * 2 ? 1 : spanCount;
            }
        });
    }
}
