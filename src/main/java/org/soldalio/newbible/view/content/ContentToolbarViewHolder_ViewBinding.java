/*
 * Connects a ContentToolbarViewHolder to the views of its layout and later disconnects them. The
 * constructor looks up each view under source by resource id and writes it into the matching field
 * of the target. unbind sets the same fields back to null, so the holder stops referencing the
 * view tree. The constructor runs first, and unbind may run only once per instance.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private ContentToolbarViewHolder target;

  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails, with the quoted field name in its message, when no view with the id
    // exists under source. A layout missing any of these ids therefore stops binding here instead
    // of leaving a null field.
    target.backView = Utils.findRequiredView(source, R.id.backView, "field 'backView'");
    target.searchView = Utils.findRequiredView(source, R.id.searchView, "field 'searchView'");
    // The AsType variant also casts the found view to the given class, so a view of another type
    // fails here as well.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // filtersContainerView is filled from the search_radio_group id; the field name and the id
    // differ.
    target.filtersContainerView = Utils.findRequiredView(source, R.id.search_radio_group, "field 'filtersContainerView'");
    target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
    target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
    target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
    target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
    target.searchContainerView = Utils.findRequiredView(source, R.id.searchContainerView, "field 'searchContainerView'");
    target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredView(source, R.id.customSearchCancelView, "field 'customSearchCancelView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentToolbarViewHolder target = this.target;
    // Reading and then clearing target before touching the fields makes a second unbind throw
    // instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.searchView = null;
    target.headerContainer = null;
    target.filtersContainerView = null;
    target.searchRadioAll = null;
    target.searchRadioOt = null;
    target.searchRadioNt = null;
    target.searchRadioAp = null;
    target.searchContainerView = null;
    target.searchAutoCompleteTextView = null;
    target.customSearchCancelView = null;
    target.toolbarTitle = null;
  }
}
