/*
 * Common parent type for folder-list rows, plus the callback for a row's more button.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows in the folder list: folder rows and the divider row between the pinned folders
 * and the others.
 */
public abstract class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Told when the "more" button of the folder row at the given adapter position is tapped.
     */
    public interface OnFolderMoreListener {
        /**
         * The view passed in is the tapped button, and position is the row's adapter position.
         */
        void onFolderMore(View view, int position);
    }
}
