/*
 * Attaches PageFragment's seven annotated fields to views in its layout. The constructor looks up
 * each required id and assigns the result. Five of the lookups also check the view's class. unbind
 * nulls every field and refuses a second call.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    // actionPanelBackground and bottomPanel are only checked for presence, not type.
    target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
    target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
    // The field is filled from the id R.id.panel, not an id named after the field, so renaming
    // either side must keep this mapping.
    target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
  }

  @Override
  public void unbind() {
    PageFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionPanelBackground = null;
    target.progressBar = null;
    target.pageContainer = null;
    target.pageRecyclerView = null;
    target.completeButton = null;
    target.bottomPanel = null;
    target.actionPanelViewScroller = null;
  }
}
