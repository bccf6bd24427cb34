/*
 * Converts the stored verse HTML into SpannableString and builds the coloured, bold verse-number
 * markup that is rendered with it.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.text.SpannableString;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

/**
 * HTML of the verse texts to styled text.
 */
public abstract class SpannedUtil {

    /**
     * A null text gives an empty string.
     */
    public static SpannableString fromHtml(String html) {
        // Legacy mode is the platform's older HTML rendering, which separates block elements with
        // blank lines.
        return new SpannableString(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The verse number in bold and the given colour, as HTML. Rendered, it is the digits alone,
     * e.g. "16", so the number takes as many characters as it has digits.
     */
    public static String prepareTextPositionText(int position, Context context, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // Masking keeps only the RGB bytes, since a font colour takes no alpha: a colour of
        // 0x80FF0000 gives "#FF0000".
        return "<font color=\"" + String.format("#%06X", 0xFFFFFF & color) + "\"><b>" + position + "</b></font>";
    }
}
