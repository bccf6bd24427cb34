/*
 * Connects the layout views to PanelActionFolderHolder and later releases them. The constructor
 * looks up each id in the source view and stores it in the matching package-private field of the
 * holder. A required view that is missing or of the wrong type makes the lookup fail. unbind nulls
 * the same fields.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class PanelActionFolderHolder_ViewBinding implements Unbinder {
  private PanelActionFolderHolder target;

  public PanelActionFolderHolder_ViewBinding(PanelActionFolderHolder target, View source) {
    this.target = target;

    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    // findRequiredViewAsType also checks that the found view is of the given class, so a layout
    // change to another widget type fails here.
    target.newFolderEditText = Utils.findRequiredViewAsType(source, R.id.newFolderEditText, "field 'newFolderEditText'", EditText.class);
    target.addFolderView = Utils.findRequiredView(source, R.id.addFolderView, "field 'addFolderView'");
    target.folderTitleContainer = Utils.findRequiredViewAsType(source, R.id.folderTitleContainer, "field 'folderTitleContainer'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    target.panelSpinner = Utils.findRequiredView(source, R.id.panelSpinner, "field 'panelSpinner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PanelActionFolderHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelView = null;
    target.newFolderEditText = null;
    target.addFolderView = null;
    target.folderTitleContainer = null;
    target.titleTextView = null;
    target.cancelTextView = null;
    target.panelSpinner = null;
  }
}
