/*
 * Binds SearchViewHolder's three view fields from its row view by resource id and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has the wrong class.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  @UiThread
  public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
    this.target = target;

    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.selectCheckBox, "field 'selectCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    SearchViewHolder target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call is detected as a repeat.
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.chapterTextView = null;
    target.textTextView = null;
    target.selectCheckBox = null;
  }
}
