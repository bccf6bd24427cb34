/*
 * ButterKnife view binding for TextPageViewHolder. The constructor looks up each required view by
 * id in source and assigns it, cast to its declared type, into the holder's fields; a missing view
 * makes the lookup fail with the field name in the message. unbind nulls the same fields and may
 * run only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
  private TextPageViewHolder target;

  /**
   * Must run before the holder's init, which dereferences textTextView, clickableContainer and
   * clickableBgContainer.
   */
  public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
    target.bookmarkView = Utils.findRequiredViewAsType(source, R.id.bookmarkView, "field 'bookmarkView'", ImageView.class);
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    target.contentRelativeLayout = Utils.findRequiredView(source, R.id.contentRelativeLayout, "field 'contentRelativeLayout'");
    target.clickableContainer = Utils.findRequiredView(source, R.id.clickableContainer, "field 'clickableContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  @Override
  public void unbind() {
    TextPageViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.headerTextView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteImageView = null;
    target.noteTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.spaceView = null;
    target.contentRelativeLayout = null;
    target.clickableContainer = null;
    target.clickableBgContainer = null;
  }
}
