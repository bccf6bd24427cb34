/*
 * Binds ContentSubViewHolder's backgroundView and subChapterTextView from the item view, where
 * ButterKnife's required lookups throw if either id is absent or the sub-chapter view is not a
 * TextView. unbind sets both fields and the stored target to null, so the holder no longer
 * references its views, and calling unbind twice throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentSubViewHolder_ViewBinding implements Unbinder {
    private ContentSubViewHolder target;

    public ContentSubViewHolder_ViewBinding(ContentSubViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentSubViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backgroundView = null;
        target.subChapterTextView = null;
    }
}
