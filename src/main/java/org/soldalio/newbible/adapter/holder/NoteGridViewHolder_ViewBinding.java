/*
 * Extends the shared note binding with the grid holder's divider. The constructor lets the parent
 * bind the common fields first, and unbind clears the divider before the parent clears its own
 * fields.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class NoteGridViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  /**
   * This target is separate from the one the parent binding keeps, so each class checks and clears
   * its own.
   */
  private NoteGridViewHolder target;

  public NoteGridViewHolder_ViewBinding(NoteGridViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    NoteGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;

    // The parent unbind runs last and makes its own check that it has not already been called.
    super.unbind();
  }
}
