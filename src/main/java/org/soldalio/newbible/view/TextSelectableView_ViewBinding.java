/*
 * Connects TextSelectableView's body, divider and remove-span panel fields to views found by id
 * under a root view, and nulls them on unbind. TextSelectableView binds itself as both target and
 * source in onFinishInflate, so these ids are looked up among its own inflated children. Only
 * removeSpanTextView is checked against a type.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class TextSelectableView_ViewBinding implements Unbinder {
  private TextSelectableView target;

  public TextSelectableView_ViewBinding(TextSelectableView target, View source) {
    this.target = target;

    target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextSelectableView target = this.target;
    // Unbinding twice throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyView = null;
    target.divider = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
  }
}
