/*
 * Adds the list note holder's date label on top of the shared note binding. The parent binds the
 * common fields first in the constructor, and on unbind this class clears its own field before
 * handing over to the parent unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class NoteListViewHolder_ViewBinding extends CommonNoteViewHolder_ViewBinding {
  private NoteListViewHolder target;

  public NoteListViewHolder_ViewBinding(NoteListViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // A required typed lookup, so a list layout without a TextView with this id throws as soon as
    // the binding is built.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;

    // The parent unbind releases the shared fields and has its own guard against a second call.
    super.unbind();
  }
}
