/*
 * Binds the five AdsShowDialog view fields by id from an inflated layout and clears them again on
 * unbind. ButterKnife.bind creates it with the dialog as its target.
 */
package org.soldalio.newbible.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class AdsShowDialog_ViewBinding implements Unbinder {
  private AdsShowDialog target;

  @UiThread
  public AdsShowDialog_ViewBinding(AdsShowDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks the id and names the field in the message, so a
    // missing view fails here rather than on first use.
    target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
    target.loadContainerView = Utils.findRequiredView(source, R.id.loadContainerView, "field 'loadContainerView'");
    target.showContainerView = Utils.findRequiredView(source, R.id.showContainerView, "field 'showContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsShowDialog target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.cancelView = null;
    target.showView = null;
    target.loadContainerView = null;
    target.showContainerView = null;
  }
}
