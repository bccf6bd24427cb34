/*
 * Binds FavoritesBookViewHolder's background, chapter and count views, using ButterKnife's
 * required lookups that throw if an id is missing or either text view is not a TextView. The
 * lookups must succeed before the holder's constructor styles countTextView. unbind nulls the
 * three fields and the target, and a second call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
    private FavoritesBookViewHolder target;

    public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoritesBookViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backgroundView = null;
        target.chapterTextView = null;
        target.countTextView = null;
    }
}
