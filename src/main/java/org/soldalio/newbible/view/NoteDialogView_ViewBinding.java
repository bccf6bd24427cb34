/*
 * Fills and clears the view fields of NoteDialogView for ButterKnife. The constructor looks up
 * each of the six views in the source by id and casts the typed ones, and unbind sets them back to
 * null.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class NoteDialogView_ViewBinding implements Unbinder {
  private NoteDialogView target;

  public NoteDialogView_ViewBinding(NoteDialogView target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing from the layout, so each of these views
    // must exist in it.
    target.folderSpinner = Utils.findRequiredViewAsType(source, R.id.folderSpinner, "field 'folderSpinner'", Spinner.class);
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
    target.saveFolderCardView = Utils.findRequiredView(source, R.id.saveFolderCardView, "field 'saveFolderCardView'");
    target.saveFolderView = Utils.findRequiredView(source, R.id.saveFolderView, "field 'saveFolderView'");
  }

  @Override
  public void unbind() {
    NoteDialogView target = this.target;
    // Clearing target first makes a second unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderSpinner = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.noteEditText = null;
    target.saveFolderCardView = null;
    target.saveFolderView = null;
  }
}
