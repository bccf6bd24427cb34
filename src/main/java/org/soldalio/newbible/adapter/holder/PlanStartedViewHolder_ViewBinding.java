/*
 * Fills a PlanStartedViewHolder's view fields from its row view by looking each one up by resource
 * id in source. The superclass constructor runs first so the base holder's fields are bound before
 * the fourteen fields set here. Each lookup fails with an exception that names the field if the
 * layout lacks that id or, for typed lookups, holds a view of another class, so the layout must
 * contain every id listed. All binding happens once, on the UI thread, at construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class PlanStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  /**
   * Holder whose fields this binder assigns; kept separately from the reference the superclass
   * holds.
   */
  private PlanStartedViewHolder target;

  @UiThread
  public PlanStartedViewHolder_ViewBinding(PlanStartedViewHolder target, View source) {
    // Binds the inherited fields from the same source view before this class adds its own.
    super(target, source);

    this.target = target;

    // Untyped lookups return a plain View, which suits fields used only as click or visibility
    // targets.
    target.stopButton = Utils.findRequiredView(source, R.id.stopButton, "field 'stopButton'");
    target.planButton = Utils.findRequiredView(source, R.id.planButton, "field 'planButton'");
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.completeAllCheckBox = Utils.findRequiredViewAsType(source, R.id.completeAllCheckBox, "field 'completeAllCheckBox'", AppCompatCheckBox.class);
    // The field name and the layout id differ here, so the id is progressBar while the error text
    // names the field progress.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.dayViewPager = Utils.findRequiredViewAsType(source, R.id.dayViewPager, "field 'dayViewPager'", ViewPager.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    target.notificationView = Utils.findRequiredView(source, R.id.notificationView, "field 'notificationView'");
    target.dayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dayRelativeLayout, "field 'dayRelativeLayout'", RelativeLayout.class);
    // The two side views are bound like any other required view, so a layout without them fails at
    // construction.
    target.toLeftView = Utils.findRequiredView(source, R.id.toLeftView, "field 'toLeftView'");
    target.toRightView = Utils.findRequiredView(source, R.id.toRightView, "field 'toRightView'");
  }
}
