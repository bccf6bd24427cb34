/*
 * Binds the FolderFavoritesViewHolder fields to views found by id in the source view, and clears
 * them again on unbind. Each field is looked up as required. A field with a concrete type is also
 * checked against that type, so a layout without one of these ids fails as soon as the binding is
 * built, not later during a bind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; its null state marks the binding as already released.
   */
  private FolderFavoritesViewHolder target;

  public FolderFavoritesViewHolder_ViewBinding(FolderFavoritesViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent, using the field
    // description in its message.
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    // The typed lookup also casts the found view to the given class, so an id that points at a
    // widget of another type fails here.
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FolderFavoritesViewHolder target = this.target;
    // unbind works only once: a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the holder's views can be released, after which each of
    // its view fields is set to null.
    this.target = null;

    target.iconView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteTextView = null;
    target.chapterTextView = null;
    target.dateTextView = null;
    target.textTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.divider = null;
  }
}
