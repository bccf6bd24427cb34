/*
 * Looks up ContentRootViewHolder's backgroundView and chapterTextView in the item view through
 * ButterKnife's required lookups, which throw if an id is missing or the chapter view is not a
 * TextView; ContentRootLastViewHolder also reads backgroundView in its constructor. unbind clears
 * both fields and its target, and a second call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
    private ContentRootViewHolder target;

    public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentRootViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backgroundView = null;
        target.chapterTextView = null;
    }
}
