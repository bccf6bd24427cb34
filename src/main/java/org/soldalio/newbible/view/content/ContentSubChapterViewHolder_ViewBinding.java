package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

/**
 * Binds divider, recyclerView and titleTextView by id and throws if any is missing or has the
 * wrong type.
 */
public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
  private ContentSubChapterViewHolder target;

  public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  /**
   * A second unbind throws because target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContentSubChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.recyclerView = null;
    target.titleTextView = null;
  }
}
