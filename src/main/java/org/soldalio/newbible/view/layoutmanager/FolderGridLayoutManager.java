/*
 * Builds a grid whose span lookup picks full width or a single column from the adapter position
 * alone, so the adapter must put the headers and the divider first.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Folder list grid: the first headerCount rows (default and pinned folders) and the divider row
 * after them take the whole width, the other folders one column each.
 */
public class FolderGridLayoutManager extends GridLayoutManager {

    public FolderGridLayoutManager(Context context, final int spanCount, final int headerCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The comparison is inclusive, so headerCount + 1 positions take the full width.
                // With headerCount 2, positions 0, 1 and 2 span all columns and position 3 onward
                // takes one column each.
                return position <= headerCount ? spanCount : 1;
            }
        });
    }
}
