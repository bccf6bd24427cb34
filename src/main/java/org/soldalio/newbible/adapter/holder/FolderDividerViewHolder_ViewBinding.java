/*
 * Binds the one divider view of FolderDividerViewHolder through ButterKnife's required lookup,
 * which throws if the layout lacks it. unbind clears the divider and the target together, and any
 * later call throws IllegalStateException because the target is already null.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class FolderDividerViewHolder_ViewBinding implements Unbinder {
    private FolderDividerViewHolder target;

    public FolderDividerViewHolder_ViewBinding(FolderDividerViewHolder target, View source) {
        this.target = target;

        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        FolderDividerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.divider = null;
    }
}
