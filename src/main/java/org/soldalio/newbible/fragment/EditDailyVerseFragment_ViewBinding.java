/*
 * Binds the fragment's recycler view and save button from the inflated layout and clears them
 * again on unbind. Binding fails at once if either view is missing or of the wrong type.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

public class EditDailyVerseFragment_ViewBinding implements Unbinder {
  private EditDailyVerseFragment target;

  @UiThread
  public EditDailyVerseFragment_ViewBinding(EditDailyVerseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDailyVerseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.recyclerView = null;
    target.saveButton = null;
  }
}
