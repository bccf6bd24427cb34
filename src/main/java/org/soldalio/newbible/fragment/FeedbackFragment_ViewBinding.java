/*
 * Wires FeedbackFragment's three clickable rows, the privacy-policy text and five styled text
 * views from the inflated layout, and unbind nulls them all. The target field is cleared first, so
 * a second unbind throws.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Every view here is required, and binding fails at once if one is absent or
   * of the wrong type.
   */
  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.rateAppView = Utils.findRequiredView(source, R.id.rateAppView, "field 'rateAppView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.contactView = Utils.findRequiredView(source, R.id.contactView, "field 'contactView'");
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
    // The array keeps the order of the ids in the BindViews annotation. Each lookup is required
    // and throws when the view is absent, so none of the five entries is null here.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rateAppTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateAppView = null;
    target.shareView = null;
    target.contactView = null;
    target.privacyPolicyTextView = null;
    target.textViews = null;
  }
}
