/*
 * Fills BackupViewHolder's view fields from its item view and clears them again on unbind. The
 * constructor looks up each id with ButterKnife's required lookups, which throw if the layout
 * lacks the view or it has the wrong type. unbind may run only once: it drops its target and nulls
 * every field, and a second call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class BackupViewHolder_ViewBinding implements Unbinder {
    private BackupViewHolder target;

    public BackupViewHolder_ViewBinding(BackupViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    }

    @Override
    public void unbind() {
        BackupViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.backgroundView = null;
        target.titleTextView = null;
        target.sizeTextView = null;
        target.divider = null;
        target.shareView = null;
    }
}
