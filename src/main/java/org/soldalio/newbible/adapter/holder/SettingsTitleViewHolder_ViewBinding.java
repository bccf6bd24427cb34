/*
 * Binds the section header's button, title text and arrow image to the holder's fields through
 * ButterKnife, and nulls them again on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsTitleViewHolder_ViewBinding implements Unbinder {
  private SettingsTitleViewHolder target;

  public SettingsTitleViewHolder_ViewBinding(SettingsTitleViewHolder target, View source) {
    this.target = target;

    // Each view is required and type-checked, so a missing or mismatched view throws during
    // construction.
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingsTitleViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthButton = null;
    target.monthTextView = null;
    target.arrowImageView = null;
  }
}
