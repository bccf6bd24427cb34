/*
 * Binds the five panel views of a BottomPanelHolder by id, casting each to ImageView or
 * RelativeLayout, and unbind nulls them again. ButterKnife.bind in BottomPanelHolder's constructor
 * creates this binding, so a missing id or a wrong view type fails at that point.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class BottomPanelHolder_ViewBinding implements Unbinder {
  private BottomPanelHolder target;

  public BottomPanelHolder_ViewBinding(BottomPanelHolder target, View source) {
    this.target = target;

    target.copyView = Utils.findRequiredViewAsType(source, R.id.copyView, "field 'copyView'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ImageView.class);
    target.soundPlayView = Utils.findRequiredViewAsType(source, R.id.soundPlayView, "field 'soundPlayView'", RelativeLayout.class);
    target.soundRepeatView = Utils.findRequiredViewAsType(source, R.id.soundRepeatView, "field 'soundRepeatView'", RelativeLayout.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BottomPanelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind throw.
    this.target = null;

    target.copyView = null;
    target.shareView = null;
    target.soundPlayView = null;
    target.soundRepeatView = null;
    target.settingsView = null;
  }
}
