/*
 * Gives every book one span and the divider position the full width, so the divider row separates
 * the recent books from the rest.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the contents books. With recently read books first (lastCount of them), the divider row
 * at position lastCount spans the whole width.
 */
public class ContentsGridLayoutManager extends GridLayoutManager {

    public ContentsGridLayoutManager(Context context, int spanCount, int lastCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With lastCount 3 and spanCount 4, positions 0 to 2 take one span, position 3
                // takes the full row and the rest take one span each. lastCount 0 means no
                // divider.
                return lastCount > 0 && position == lastCount ? spanCount : 1;
            }
        });
    }
}
