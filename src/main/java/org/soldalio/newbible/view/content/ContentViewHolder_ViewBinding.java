/*
 * Fills the four container fields of a ContentViewHolder from the views under source by id, and
 * unbind sets them back to null. Each lookup fails if its id is missing from the layout.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
  private ContentViewHolder target;

  public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.contentRootContainer = Utils.findRequiredView(source, R.id.contentRootContainer, "field 'contentRootContainer'");
    target.contentSubChapterContainer = Utils.findRequiredView(source, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
    target.contentTextContainer = Utils.findRequiredView(source, R.id.contentTextContainer, "field 'contentTextContainer'");
  }

  @Override
  public void unbind() {
    ContentViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.contentRootContainer = null;
    target.contentSubChapterContainer = null;
    target.contentTextContainer = null;
  }
}
