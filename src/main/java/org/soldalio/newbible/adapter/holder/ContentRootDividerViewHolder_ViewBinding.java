/*
 * Binds the single divider view of ContentRootDividerViewHolder, throwing through ButterKnife's
 * required lookup if the layout has no divider id. unbind nulls it and the target, and throws
 * IllegalStateException if called again.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
    private ContentRootDividerViewHolder target;

    public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target, View source) {
        this.target = target;

        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        ContentRootDividerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.divider = null;
    }
}
