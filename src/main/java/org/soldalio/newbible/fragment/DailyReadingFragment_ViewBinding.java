/*
 * Ties DailyReadingFragment's list, empty-state view and progress bar to views in its layout. The
 * constructor fills the fields from the source view and throws through Utils if one is missing or
 * of the wrong type. unbind() nulls them and throws on a second call.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

/**
 * Binds the list, the empty-state view and the progress bar of DailyReadingFragment.
 */
public class DailyReadingFragment_ViewBinding implements Unbinder {
  private DailyReadingFragment target;

  public DailyReadingFragment_ViewBinding(DailyReadingFragment target, View source) {
    this.target = target;

    // The id, the field label and the expected class must match the layout; otherwise the
    // constructor throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DailyReadingFragment target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment does not hold views of a layout that is gone.
    target.recyclerView = null;
    target.noEntriesView = null;
    target.progressBar = null;
  }
}
