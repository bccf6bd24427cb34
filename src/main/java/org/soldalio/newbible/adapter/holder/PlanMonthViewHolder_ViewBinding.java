/*
 * Attaches a PlanMonthViewHolder's month button, month label and arrow image to views looked up in
 * a header's layout, and detaches them on unbind. The holder's constructor and bind use these
 * fields, so they must be filled before either runs.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class PlanMonthViewHolder_ViewBinding implements Unbinder {
  private PlanMonthViewHolder target;

  public PlanMonthViewHolder_ViewBinding(PlanMonthViewHolder target, View source) {
    this.target = target;

    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanMonthViewHolder target = this.target;
    // Once cleared, the binding cannot be reused; calling unbind again throws rather than nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthButton = null;
    target.monthTextView = null;
    target.arrowImageView = null;
  }
}
