/*
 * Links the four view fields of SettingsFragment to the views with matching ids under a root view,
 * and sets them back to null on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails while the binding is being made.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the fields have already been released.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.exampleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.exampleRelativeLayout, "field 'exampleRelativeLayout'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleRelativeLayout = null;
    target.settingsView = null;
    target.divider = null;
    target.recyclerView = null;
  }
}
