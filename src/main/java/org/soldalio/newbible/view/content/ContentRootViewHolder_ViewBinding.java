/*
 * Connects the contents RecyclerView of ContentRootViewHolder by id and later releases it. The
 * lookup fails if the view is missing or is not a RecyclerView. unbind can run once; a second call
 * throws because the target is cleared first.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  private ContentRootViewHolder target;

  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    this.target = target;

    target.contentsRootRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentsRootRecyclerView = null;
  }
}
