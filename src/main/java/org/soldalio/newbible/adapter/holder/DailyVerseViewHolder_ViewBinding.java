/*
 * Connects every view field of DailyVerseViewHolder to its id in the item view and disconnects
 * them on unbind. The constructor uses ButterKnife's required lookups, which throw at construction
 * if any of the eleven ids is missing, and check that the title, text and chapter views are
 * TextViews. These fields must be bound before the holder's constructor colours the divider and
 * sets the button listeners, since those steps read them. unbind works once: it clears the target,
 * then nulls all eleven fields, and a second call throws IllegalStateException.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {
    private DailyVerseViewHolder target;

    public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.buttonsContainer = Utils.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
        target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
        target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
        target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
    }

    @Override
    public void unbind() {
        DailyVerseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a repeat call fails at the check above
        // instead of touching a released holder.
        this.target = null;

        target.backgroundView = null;
        target.buttonsContainer = null;
        target.titleTextView = null;
        target.textTextView = null;
        target.chapterTextView = null;
        target.divider = null;
        target.shareView = null;
        target.copyView = null;
        target.editView = null;
        target.updateView = null;
        target.deleteView = null;
    }
}
