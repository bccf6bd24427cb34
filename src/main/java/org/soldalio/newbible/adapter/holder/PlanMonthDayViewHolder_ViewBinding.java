/*
 * Attaches a PlanMonthDayViewHolder's chapter flow layout, completion checkbox and day label to
 * views looked up in a row's layout, and detaches them again on unbind. The constructor fills the
 * holder's fields from source; unbind nulls them and its own target.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.FlowLayout;

public class PlanMonthDayViewHolder_ViewBinding implements Unbinder {
  private PlanMonthDayViewHolder target;

  public PlanMonthDayViewHolder_ViewBinding(PlanMonthDayViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the stated class, so the row
    // layout must contain all three views.
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
    target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanMonthDayViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding always fails
    // here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chaptersFlowLayout = null;
    target.completeDayCheckBox = null;
    target.dayTextView = null;
  }
}
