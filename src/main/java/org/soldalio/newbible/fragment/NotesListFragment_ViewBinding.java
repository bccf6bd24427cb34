/*
 * Binds NotesListFragment's recyclerView and addButton to views in the source layout, checking
 * each one's class; unbind clears both once, and a second call throws IllegalStateException.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

public class NotesListFragment_ViewBinding implements Unbinder {
  private NotesListFragment target;

  public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    NotesListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}
