/*
 * Fills eight fields of a SearchCopyShareHolder from the views under source. The panels and the
 * copy, share and cancel controls stay plain Views, the selection count becomes a TextView, and
 * the select-all control becomes an AppCompatCheckBox. unbind sets the same eight fields to null.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
  private SearchCopyShareHolder target;

  public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is absent, so all
    // eight ids must exist in the bound layout.
    target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
    target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyShareCancelView = Utils.findRequiredView(source, R.id.copyShareCancelView, "field 'copyShareCancelView'");
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    // A view under selectAllCheckBox's id that is not an AppCompatCheckBox fails the binding here.
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    SearchCopyShareHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultCountPanel = null;
    target.copySharePanel = null;
    target.bottomPanel = null;
    target.copyView = null;
    target.shareView = null;
    target.copyShareCancelView = null;
    target.selectCountTextView = null;
    target.selectAllCheckBox = null;
  }
}
