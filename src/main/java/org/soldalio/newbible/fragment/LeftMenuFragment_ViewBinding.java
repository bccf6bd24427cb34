/*
 * Connects LeftMenuFragment's annotated fields to views inside its inflated menu layout. The
 * constructor looks up each id in the source view and stores it on the target. Butterknife's
 * required lookups throw IllegalStateException when an id is missing. The three image and text
 * fields are also checked against their expected class. unbind sets every field back to null once,
 * and a second call throws.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class LeftMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LeftMenuFragment target;

  public LeftMenuFragment_ViewBinding(LeftMenuFragment target, View source) {
    this.target = target;

    // Twelve of the fields are plain Views, so only presence is checked for them; the fragment
    // uses them just for visibility, click listeners and coloring.
    target.itemsContainer = Utils.findRequiredView(source, R.id.itemsContainer, "field 'itemsContainer'");
    target.menuNoAdView = Utils.findRequiredView(source, R.id.menuNoAdView, "field 'menuNoAdView'");
    target.menuReadingPlanView = Utils.findRequiredView(source, R.id.menuReadingPlanView, "field 'menuReadingPlanView'");
    target.menuDailyVerseView = Utils.findRequiredView(source, R.id.menuDailyVerseView, "field 'menuDailyVerseView'");
    target.menuFavoritesView = Utils.findRequiredView(source, R.id.menuFavoritesView, "field 'menuFavoritesView'");
    target.menuCommonNotesView = Utils.findRequiredView(source, R.id.menuCommonNotesView, "field 'menuCommonNotesView'");
    target.menuDayNightView = Utils.findRequiredView(source, R.id.menuDayNightView, "field 'menuDayNightView'");
    target.menuSettingsView = Utils.findRequiredView(source, R.id.menuSettingsView, "field 'menuSettingsView'");
    target.menuStatisticsView = Utils.findRequiredView(source, R.id.menuStatisticsView, "field 'menuStatisticsView'");
    target.menuSynchronizationView = Utils.findRequiredView(source, R.id.menuSynchronizationView, "field 'menuSynchronizationView'");
    target.menuShareView = Utils.findRequiredView(source, R.id.menuShareView, "field 'menuShareView'");
    target.menuFeedbackView = Utils.findRequiredView(source, R.id.menuFeedbackView, "field 'menuFeedbackView'");
    // The typed lookup also checks the view's class, so a layout change to a different widget
    // fails here rather than at a later cast.
    target.photoMenuImageView = Utils.findRequiredViewAsType(source, R.id.photoMenuImageView, "field 'photoMenuImageView'", ImageView.class);
    target.crossImage = Utils.findRequiredViewAsType(source, R.id.crossImage, "field 'crossImage'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so later lines can still reach
    // it while any repeat call hits the null check.
    LeftMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every reference means the fragment keeps no views from a destroyed layout; any later
    // use of these fields would throw NullPointerException.
    target.itemsContainer = null;
    target.menuNoAdView = null;
    target.menuReadingPlanView = null;
    target.menuDailyVerseView = null;
    target.menuFavoritesView = null;
    target.menuCommonNotesView = null;
    target.menuDayNightView = null;
    target.menuSettingsView = null;
    target.menuStatisticsView = null;
    target.menuSynchronizationView = null;
    target.menuShareView = null;
    target.menuFeedbackView = null;
    target.photoMenuImageView = null;
    target.crossImage = null;
    target.titleTextView = null;
  }
}
