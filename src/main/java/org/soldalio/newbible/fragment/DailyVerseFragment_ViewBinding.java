/*
 * Binds DailyVerseFragment's recyclerView and addButton to their views by id and fails if either
 * is missing or has the wrong type. unbind nulls both fields.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

public class DailyVerseFragment_ViewBinding implements Unbinder {
  private DailyVerseFragment target;

  public DailyVerseFragment_ViewBinding(DailyVerseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DailyVerseFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}
