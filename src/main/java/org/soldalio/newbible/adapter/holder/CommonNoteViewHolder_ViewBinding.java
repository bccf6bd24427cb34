/*
 * Assigns CommonNoteViewHolder's background, title and text views from the item view, failing fast
 * through ButterKnife's required lookups if any id is missing or a text view is not a TextView.
 * unbind nulls those three fields and its own target, so it may be called just once; a second call
 * throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {
    private CommonNoteViewHolder target;

    public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
        this.target = target;

        target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonNoteViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonBgView = null;
        target.titleTextView = null;
        target.textTextView = null;
    }
}
