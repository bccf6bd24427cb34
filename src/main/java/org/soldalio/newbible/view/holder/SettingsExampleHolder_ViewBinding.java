/*
 * Binds the preview container as a LinearLayout and the sound button container as a plain View for
 * a SettingsExampleHolder. unbind nulls both and throws if the binding was already cleared. A
 * missing id, or a container that is not a LinearLayout, makes binding fail.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
  private SettingsExampleHolder target;

  public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
    this.target = target;

    target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
    // The sound container keeps the View type, so any kind of view is accepted here.
    target.settingsSoundButtonContainer = Utils.findRequiredView(source, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
  }

  @Override
  public void unbind() {
    SettingsExampleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleContainerLinearLayout = null;
    target.settingsSoundButtonContainer = null;
  }
}
