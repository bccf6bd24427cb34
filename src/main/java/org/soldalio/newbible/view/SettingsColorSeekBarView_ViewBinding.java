/*
 * Connects the color seek bar settings row's fields to views found by id under a root view, and
 * clears them on unbind. Two lookups, colorDefaultView and divider, take a plain View with no type
 * check. The other three are cast to TextView or ColorSeekBar and fail on a mismatch.
 */
package org.soldalio.newbible.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
  private SettingsColorSeekBarView target;

  public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SettingsColorSeekBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields means a repeated unbind throws at the check above
    // rather than running again.
    this.target = null;

    target.titleTextView = null;
    target.colorTextView = null;
    target.colorSeekBar = null;
    target.colorDefaultView = null;
    target.divider = null;
  }
}
