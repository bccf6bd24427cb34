/*
 * Binds the chapter row's background, three text views and progress bar to the holder's fields
 * through ButterKnife. The constructor fills the fields and unbind nulls them once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class StatisticsPageChapterViewHolder_ViewBinding implements Unbinder {
  private StatisticsPageChapterViewHolder target;

  public StatisticsPageChapterViewHolder_ViewBinding(StatisticsPageChapterViewHolder target,
      View source) {
    this.target = target;

    // backgroundView is bound as a plain View with no type check; the other lookups also verify
    // the class and throw on a mismatch or a missing id.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.percentTextView = Utils.findRequiredViewAsType(source, R.id.percentTextView, "field 'percentTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StatisticsPageChapterViewHolder target = this.target;
    // The target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.percentTextView = null;
    target.progressBar = null;
  }
}
