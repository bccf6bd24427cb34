/*
 * Binds the action panel's @BindView fields by resource id from a source view and clears them
 * again on unbind. The constructor looks up each view with ButterKnife's required-view helpers,
 * which fail when an id is missing from the layout or a view has the wrong type, and assigns it to
 * the matching field of the target. unbind() sets every one of those fields back to null and can
 * run only once per binding.
 */
package org.soldalio.newbible.view.actionpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ActionPanelViewScroller_ViewBinding implements Unbinder {
  private ActionPanelViewScroller target;

  /**
   * Stores the target first so unbind() can later find the object whose fields it has to clear.
   */
  public ActionPanelViewScroller_ViewBinding(ActionPanelViewScroller target, View source) {
    this.target = target;

    // The AsType variant also casts the found view and fails if it is not the stated class, while
    // plain findRequiredView leaves it as a View.
    target.panelBodyView = Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
    target.selectableView = Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.underlineView = Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
    target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.bookmarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
    target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView, "field 'underlineImageView'", ImageView.class);
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView, "field 'colorPanelView'", LinearLayout.class);
    target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View, "field 'colorPanel2View'", LinearLayout.class);
    target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer, "field 'selectableViewContainer'");
    target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");
    target.editPanelView = Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
    target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
    target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
    target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel, "field 'foldersSelectPanel'", LinearLayout.class);
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionPanelContainer = Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
    target.actionContainer = Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  @Override
  public void unbind() {
    ActionPanelViewScroller target = this.target;
    // A second call finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // panel.
    this.target = null;

    // After this the panel's field checks, such as those in clearListeners and show, see null
    // views.
    target.panelBodyView = null;
    target.selectableView = null;
    target.noteView = null;
    target.bookmarkView = null;
    target.underlineView = null;
    target.offView = null;
    target.noteImageView = null;
    target.bookmarkImageView = null;
    target.underlineImageView = null;
    target.colorPanelView = null;
    target.colorPanel2View = null;
    target.selectableViewContainer = null;
    target.folderPanel = null;
    target.editPanelView = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
    target.foldersSelectPanelContainer = null;
    target.foldersSelectPanelScrollView = null;
    target.foldersSelectPanel = null;
    target.actionButton = null;
    target.actionPanelContainer = null;
    target.actionContainer = null;
    target.clickableBgContainer = null;
  }
}
