/*
 * ButterKnife view binding for ViewEditDailyVerseViewHolder. The constructor assigns a plain
 * background view, a compat checkbox and a title TextView from source; unbind nulls them and
 * throws if the bindings were already cleared.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ViewEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private ViewEditDailyVerseViewHolder target;

  public ViewEditDailyVerseViewHolder_ViewBinding(ViewEditDailyVerseViewHolder target, View source) {
    this.target = target;

    // backgroundView is fetched untyped because its field is a plain View.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.selectedCheckBox = Utils.findRequiredViewAsType(source, R.id.selectedCheckBox, "field 'selectedCheckBox'", AppCompatCheckBox.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewEditDailyVerseViewHolder target = this.target;
    // Clearing target first makes any later unbind fail rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.selectedCheckBox = null;
    target.titleTextView = null;
  }
}
