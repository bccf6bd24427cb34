/*
 * Ties BackupListFragment's view fields to views in its layout. The constructor fills the fields
 * from the source view, and unbind() clears them again, which allows only one unbind per binding.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

/**
 * Binds the backup list and its add button by id. A missing view, or one of the wrong type, makes
 * the constructor throw.
 */
public class BackupListFragment_ViewBinding implements Unbinder {
  private BackupListFragment target;

  @UiThread
  public BackupListFragment_ViewBinding(BackupListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks the view up by id and casts it; the label string names
    // the field in its exception.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredView(source, R.id.addButton, "field 'addButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupListFragment target = this.target;
    // A second unbind() throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above fails on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's hold on views that belong to a destroyed layout.
    target.recyclerView = null;
    target.addButton = null;
  }
}
