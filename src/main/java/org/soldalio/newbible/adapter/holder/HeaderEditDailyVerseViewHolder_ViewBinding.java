/*
 * Connects the daily-verse editing header's views to the holder's fields: a select-all checkbox
 * with its label and count, a text input, a notification switch with its time label, and a
 * divider. Each one is found by id in the source view. Lookups are required, and the typed ones
 * are checked against their widget class, so a missing or mistyped view throws at once. unbind
 * sets all seven fields back to null and can be called only once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class HeaderEditDailyVerseViewHolder_ViewBinding implements Unbinder {
  private HeaderEditDailyVerseViewHolder target;

  public HeaderEditDailyVerseViewHolder_ViewBinding(HeaderEditDailyVerseViewHolder target,
      View source) {
    this.target = target;

    // The checkbox and switch are looked up as AppCompat widget types, so the layout must use
    // those exact classes or a subclass of them.
    target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.selectAllTextView, "field 'selectAllTextView'", TextView.class);
    target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    target.notificationTimeTextView = Utils.findRequiredViewAsType(source, R.id.notificationTimeTextView, "field 'notificationTimeTextView'", TextView.class);
    // The divider is kept as a plain View, so it needs no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    HeaderEditDailyVerseViewHolder target = this.target;
    // This null check makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllCheckBox = null;
    target.selectAllTextView = null;
    target.selectCountTextView = null;
    target.inputEditText = null;
    target.notifySwitchCompat = null;
    target.notificationTimeTextView = null;
    target.divider = null;
  }
}
