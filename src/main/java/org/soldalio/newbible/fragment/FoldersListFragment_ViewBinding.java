/*
 * Looks up the fragment's RecyclerView and add button from the inflated view and assigns them;
 * unbind clears both fields.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

public class FoldersListFragment_ViewBinding implements Unbinder {
  private FoldersListFragment target;

  public FoldersListFragment_ViewBinding(FoldersListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FoldersListFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}
