/*
 * Binds the font settings row to its views through ButterKnife. The constructor looks up each view
 * by id in the inflated source and stores it in the holder's fields. unbind clears those fields so
 * the holder stops referencing the layout. The constructor must run before the holder reads any of
 * these fields, and unbind can succeed only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class SettingsFontViewHolder_ViewBinding implements Unbinder {
  private SettingsFontViewHolder target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
   * broken layout fails here rather than on first use.
   */
  public SettingsFontViewHolder_ViewBinding(SettingsFontViewHolder target, View source) {
    this.target = target;

    target.fontSpinner = Utils.findRequiredViewAsType(source, R.id.fontSpinner, "field 'fontSpinner'", Spinner.class);
    target.fontSizeTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeTextView, "field 'fontSizeTextView'", TextView.class);
    target.fontSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'fontSizeSeekBar'", SeekBar.class);
    target.lineSpacingTextView = Utils.findRequiredViewAsType(source, R.id.lineSpacingTextView, "field 'lineSpacingTextView'", TextView.class);
    target.lineSpacingSeekBar = Utils.findRequiredViewAsType(source, R.id.lineSpacingSeekBar, "field 'lineSpacingSeekBar'", SeekBar.class);
    // The three dividers go into one array in the order font, font size, line spacing. All three
    // are required, so none is null and the filter keeps all of them.
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerFont, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerFontSize, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerLineSpacing, "field 'dividers'"));
  }

  @Override
  public void unbind() {
    SettingsFontViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontSpinner = null;
    target.fontSizeTextView = null;
    target.fontSizeSeekBar = null;
    target.lineSpacingTextView = null;
    target.lineSpacingSeekBar = null;
    target.dividers = null;
  }
}
