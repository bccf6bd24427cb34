/*
 * Gives the first pairs times spanCount positions a single span each and every later position the
 * full width.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Two-column grid of interleaved pairs: the first pairs * spanCount items take one column each,
 * every later item takes a whole row (its adapter narrows it to one column with margins).
 */
public class ContentTypeGridLayoutManager extends GridLayoutManager {

    public ContentTypeGridLayoutManager(Context context, final int spanCount, final int pairs) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 2 and pairs 3, positions 0 to 5 fill three rows of two, and from
                // position 6 on each item takes both spans.
                return position < pairs * spanCount ? 1 : spanCount;
            }
        });
    }
}
