/*
 * Three plan color constants, each of which returns the same text color, picked only by whether
 * the global day-mode setting is on.
 */
package org.soldalio.newbible.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

public enum PlanModeColor {
    COLOR_1, COLOR_2, COLOR_3;

    public int getModeTextColor(Context context) {
        return ContextCompat.getColor(context,
                Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_label : R.color.toolbar_color_n);
    }

}
