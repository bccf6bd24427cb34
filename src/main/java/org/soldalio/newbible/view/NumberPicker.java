/*
 * Subclasses the platform NumberPicker with only the inflation constructor, so the app's layouts
 * and code refer to one picker type.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's number wheel (start day of a plan, hours and minutes of a reminder), on the
 * platform's picker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
