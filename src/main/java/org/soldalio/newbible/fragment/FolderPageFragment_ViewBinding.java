/*
 * Connects FolderPageFragment's two view fields to views found in the inflated layout by ID, and
 * clears them on unbind.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class FolderPageFragment_ViewBinding implements Unbinder {
  private FolderPageFragment target;

  public FolderPageFragment_ViewBinding(FolderPageFragment target, View source) {
    this.target = target;

    target.folderPageRecyclerView = Utils.findRequiredViewAsType(source, R.id.folderPageRecyclerView, "field 'folderPageRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  public void unbind() {
    FolderPageFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderPageRecyclerView = null;
    target.noEntriesView = null;
  }
}
