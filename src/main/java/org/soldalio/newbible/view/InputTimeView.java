/*
 * Shows a time of day with two picker children found by id after inflation, hours 0–23 and minutes
 * 0–59 as two-digit labels. getValue and setValue convert between the wheels and milliseconds
 * since midnight.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.holybible.nivbible.R;

import java.util.Locale;

/**
 * A time of day as two wheels, hours (hourPicker) and minutes (minutePicker), among its children
 * in the layout. Its value is in ms after midnight.
 */
public class InputTimeView extends LinearLayout {

    private static final long MINUTE = 60 * 1000;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids, or the calls below fail on null.
        hourPicker = findViewById(R.id.hourPicker);
        minutePicker = findViewById(R.id.minutePicker);
        hourPicker.setMaxValue(23);
        minutePicker.setMaxValue(59);
        // Locale.US keeps ASCII digits whatever the device locale, e.g. "07".
        android.widget.NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
    }

    public long getValue() {
        // 7:30 gives (7×60+30)×60000 = 27,000,000.
        return (hourPicker.getValue() * 60L + minutePicker.getValue()) * MINUTE;
    }

    public void setValue(long value) {
        // Hours wrap at 24, so a value of a day or more lands on the same time of day; 27,000,000
        // gives hour 7 and minute 30.
        hourPicker.setValue((int) (value / (60 * MINUTE)) % 24);
        minutePicker.setValue((int) (value / MINUTE % 60));
    }
}
