/*
 * Binds ContentTextViewHolder to the same two ids as the sub-chapter row, backgroundView and
 * subChapterTextView, throwing through ButterKnife's required lookups if either is missing or the
 * text view has the wrong type. unbind drops the target and nulls both fields; it works once, and
 * a repeat call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
    private ContentTextViewHolder target;

    public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentTextViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backgroundView = null;
        target.subChapterTextView = null;
    }
}
