/*
 * Common parent type for the row holders of a chapter page, adding nothing to the base holder.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of a chapter page.
 */
public abstract class BasePageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Only passes the row view to the base holder.
     */
    public BasePageViewHolder(View itemView) {
        super(itemView);
    }
}
