/*
 * Attaches a not-started plan holder's title, description and two mode layouts to views in its
 * layout, after its parent binding has handled the shared views from the same source. Unbind
 * clears this class's fields and then hands over to the parent.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class PlanNotStartedViewHolder_ViewBinding extends DailyReadingBaseViewHolder_ViewBinding {
  private PlanNotStartedViewHolder target;

  public PlanNotStartedViewHolder_ViewBinding(PlanNotStartedViewHolder target, View source) {
    // The parent lookups run first, so a view missing from the shared part of the layout fails
    // before any of these four lookups.
    super(target, source);

    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.modeLevel1LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel1LinearLayout, "field 'modeLevel1LinearLayout'", LinearLayout.class);
    target.modeLevel2LinearLayout = Utils.findRequiredViewAsType(source, R.id.modeLevel2LinearLayout, "field 'modeLevel2LinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanNotStartedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
    target.modeLevel1LinearLayout = null;
    target.modeLevel2LinearLayout = null;

    // The parent unbind comes last, after this class has passed its own already-cleared check and
    // nulled its four fields.
    super.unbind();
  }
}
