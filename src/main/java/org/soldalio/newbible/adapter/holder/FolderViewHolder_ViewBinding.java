/*
 * Finds the four FolderViewHolder views by id in the source view and assigns them to the holder,
 * then sets them back to null on unbind. Every lookup is required, so a layout that lacks one of
 * these ids makes the constructor throw.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // The typed lookup also casts the view to TextView, so an id on a widget of another type fails
    // here.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.moreView, "field 'moreView'");
  }

  @Override
  public void unbind() {
    FolderViewHolder target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.countTextView = null;
    target.moreView = null;
  }
}
