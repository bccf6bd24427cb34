/*
 * Binds SearchFragment's views with Butter Knife: the constructor looks up each bound view by its
 * id in the inflated layout and assigns it to the matching fragment field. Every lookup uses a
 * required finder, which throws when the id is missing, and the field description appears in that
 * error message. unbind only drops the binding's reference to the fragment; the view fields it set
 * keep their values.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * source must be the inflated layout root, since every id below is looked up under it and none
     * is optional.
     */
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // headerContainer and divider are plain Views, so no type check is needed; the other
        // fields use findRequiredViewAsType, which also checks the view's class, so
        // searchAutoCompleteTextView must be an AutoCompleteTextView.
        target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
        target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchEdit'", AutoCompleteTextView.class);
        target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
        target.exactPhraseCheckBox = Utils.findRequiredViewAsType(source, R.id.exactPhraseCheckBox, "field 'exactPhraseCheckBox'", AppCompatCheckBox.class);
        target.partialCheckBox = Utils.findRequiredViewAsType(source, R.id.partialCheckBox, "field 'partialCheckBox'", AppCompatCheckBox.class);
        target.exactPhraseTextView = Utils.findRequiredViewAsType(source, R.id.exactPhraseTextView, "field 'exactPhraseTextView'", TextView.class);
        target.partialTextView = Utils.findRequiredViewAsType(source, R.id.partialTextView, "field 'partialTextView'", TextView.class);
        target.searchRadioAll = Utils.findRequiredViewAsType(source, R.id.search_radio_all, "field 'searchRadioAll'", RadioButton.class);
        target.searchRadioOt = Utils.findRequiredViewAsType(source, R.id.search_radio_ot, "field 'searchRadioOt'", RadioButton.class);
        target.searchRadioNt = Utils.findRequiredViewAsType(source, R.id.search_radio_nt, "field 'searchRadioNt'", RadioButton.class);
        target.searchRadioAp = Utils.findRequiredViewAsType(source, R.id.search_radio_ap, "field 'searchRadioAp'", RadioButton.class);
        target.searchRadioCurrent = Utils.findRequiredViewAsType(source, R.id.search_radio_current, "field 'searchRadioCurrent'", RadioButton.class);
        target.searchResultTextView = Utils.findRequiredViewAsType(source, R.id.searchResultTextView, "field 'searchResultTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }

}
