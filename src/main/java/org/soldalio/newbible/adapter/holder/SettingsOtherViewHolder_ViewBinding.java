/*
 * Binds the other-settings row to its views through ButterKnife: two container rows with their
 * checkboxes, a third checkbox and three dividers. The constructor fills the holder's fields from
 * the inflated source. unbind nulls those fields and works only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsOtherViewHolder_ViewBinding implements Unbinder {
  private SettingsOtherViewHolder target;

  public SettingsOtherViewHolder_ViewBinding(SettingsOtherViewHolder target, View source) {
    this.target = target;

    // The containers are bound as plain View with no type check, while each checkbox must be an
    // AppCompatCheckBox or the lookup throws.
    target.settingsRedLettersContainer = Utils.findRequiredView(source, R.id.settingsRedLettersContainer, "field 'settingsRedLettersContainer'");
    target.redLettersCheckBox = Utils.findRequiredViewAsType(source, R.id.redLettersCheckBox, "field 'redLettersCheckBox'", AppCompatCheckBox.class);
    target.settingsItalicWordsContainer = Utils.findRequiredView(source, R.id.settingsItalicWordsContainer, "field 'settingsItalicWordsContainer'");
    target.italicWordsCheckBox = Utils.findRequiredViewAsType(source, R.id.italicWordsCheckBox, "field 'italicWordsCheckBox'", AppCompatCheckBox.class);
    target.screenStayCheckBox = Utils.findRequiredViewAsType(source, R.id.screenStayCheckBox, "field 'screenStayCheckBox'", AppCompatCheckBox.class);
    // The divider array runs screen stay, red letters, italic words, an order that differs from
    // the fields above. Code that indexes dividers by position depends on this order.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerScreenStay, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerRedLetters, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerItalicWords, "field 'dividers'"));
  }

  @Override
  public void unbind() {
    SettingsOtherViewHolder target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsRedLettersContainer = null;
    target.redLettersCheckBox = null;
    target.settingsItalicWordsContainer = null;
    target.italicWordsCheckBox = null;
    target.screenStayCheckBox = null;
    target.dividers = null;
  }
}
