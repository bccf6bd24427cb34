/*
 * Styles text views from the singleton Settings. prepareSettingsText sets typeface, size, line
 * spacing and colour for a given day or night mode; the one-argument form uses the current mode.
 * prepareSettingsTextColor sets only the colour of the current mode, walking a view tree
 * recursively. The view-tree walk lets one call restyle a whole layout.
 */
package org.soldalio.newbible.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the reading settings to text views: typeface, size (sp), line spacing and the text
 * colour of the day or night mode.
 */
public abstract class SettingsTextStyleUtil {

    public static void prepareSettingsText(TextView textView) {
        // Resolves the current mode here so that callers with no preview tab to match need not
        // pass it.
        prepareSettingsText(textView, Settings.getInstance().isDayMode());
    }

    /**
     * Styles the view for the given mode rather than the current one, as the settings preview
     * does for the tab being edited.
     */
    public static void prepareSettingsText(TextView textView, boolean day) {
        // A null view is skipped quietly, so callers may pass views that are not inflated.
        if (textView == null) {
            return;
        }
        Settings settings = Settings.getInstance();
        // Null until the fonts are loaded; the view keeps its typeface meanwhile.
        Typeface typeface = TypefaceUtil.getInstance().getTypeface();
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        // COMPLEX_UNIT_SP makes the stored size scale with the system font scale, as sp values do.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSettingsFontSize());
        // The first argument adds no extra pixels, so the setting acts only as a multiplier of the
        // font's own line height.
        textView.setLineSpacing(0, settings.getSettingsLineSpacing());
        textView.setTextColor(day ? settings.getTextColorDay() : settings.getTextColorNight());
    }

    /**
     * Gives a TextView, or every TextView inside a group, the text colour of the current mode.
     */
    public static void prepareSettingsTextColor(View view) {
        // A TextView is coloured and not descended into. A group colours every TextView at any
        // depth, and other views are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Settings.getInstance().getTextColor());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                prepareSettingsTextColor(group.getChildAt(i));
            }
        }
    }

    /**
     * A null element matches neither instanceof test, so it is skipped.
     */
    public static void prepareSettingsTextViewsColor(TextView... textViews) {
        for (TextView textView : textViews) {
            prepareSettingsTextColor(textView);
        }
    }
}
