/*
 * Connects the notify dialog view's widget fields to views found by id under a given root, and
 * releases them again. The constructor assigns each found view straight onto the target's
 * package-visible fields. unbind nulls the same five fields and clears its own reference, so it
 * can succeed only once per binding.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class NotifyDialogView_ViewBinding implements Unbinder {
  private NotifyDialogView target;

  public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
    this.target = target;

    target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotifyDialogView target = this.target;
    // A second unbind finds the target already cleared and throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeDivider = null;
    target.textTextView = null;
    target.topDivider = null;
    target.inputTimeView = null;
    target.notifySwitchCompat = null;
  }
}
