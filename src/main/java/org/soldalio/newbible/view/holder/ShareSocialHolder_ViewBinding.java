/*
 * Binds the twitterView field of a ShareSocialHolder from its id, failing if the view is absent,
 * and unbind nulls it again. A second unbind throws because target is already cleared.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ShareSocialHolder_ViewBinding implements Unbinder {
  private ShareSocialHolder target;

  public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
    this.target = target;

    target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
  }

  @Override
  public void unbind() {
    ShareSocialHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twitterView = null;
  }
}
