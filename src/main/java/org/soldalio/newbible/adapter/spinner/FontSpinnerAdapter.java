/*
 * Spinner adapter over every FontTypeface constant, each shown by a localized name. Only create()
 * builds it, so list positions match the enum's declaration order and ordinal values.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.holybible.nivbible.R;

import java.util.Arrays;

import org.soldalio.newbible.model.FontTypeface;

public class FontSpinnerAdapter extends BaseSpinnerAdapter<FontTypeface> {


    private FontSpinnerAdapter(Context context, FontTypeface[] list) {
        super(context, Arrays.asList(list));
    }

    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, FontTypeface.values());
    }


    /**
     * SERIF and MONOSPACE get their own names, and any other constant falls to the sans name.
     */
    private int getTitleResId(FontTypeface fontTypeface) {
        switch (fontTypeface) {
            default:
                return R.string.settings_font_sans;
            case SERIF:
                return R.string.settings_font_serif;
            case MONOSPACE:
                return R.string.settings_font_monospace;

        }
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        // setText with an int treats it as a string resource id, not as text.
        titleTextView.setText(getTitleResId(getItem(position)));
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitleResId(getItem(position)));
    }

}
