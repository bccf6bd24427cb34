/*
 * Connects the plan selection dialog's text, divider, day picker and chapter flow layout fields to
 * views found by id under a root view, and nulls them on unbind. Each lookup fails if its id is
 * absent, and the typed ones also fail on a wrong view class, so the layout must contain all four.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
  private SelectPlanDialogView target;

  public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SelectPlanDialogView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.topDivider = null;
    target.dayPicker = null;
    target.chaptersFlowLayout = null;
  }
}
