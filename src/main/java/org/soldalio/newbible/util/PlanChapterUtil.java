/*
 * Computes daily-reading layout sizes in pixels from dimension resources through ScreenUtil,
 * including how many item buttons fit in a row and how many rows a set of items needs.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import com.holybible.nivbible.R;

public abstract class PlanChapterUtil {

    public static int getBottomMargin() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
    }

    public static int getButtonHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_height);
    }

    public static int getHeaderHeight() {
        // The header is four mlarge indents tall.
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_mlarge) * 4;
    }

    /**
     * Rounds up: 10 items at 4 per line gives 2 remainder 2, so 3 lines. It returns 0 when no item
     * fits per line, which also avoids division by zero.
     */
    public static int getLineCount(Context context, int itemCount) {
        int lineItemCount = getLineItemCount(context);
        if (lineItemCount == 0) {
            return 0;
        }
        int lineCount = itemCount / lineItemCount;
        if (itemCount % lineItemCount > 0) {
            lineCount++;
        }
        return lineCount;
    }

    /**
     * An item takes its button width plus an xsmall indent on each side. The medium indent and day
     * margin are removed from both sides of the screen, and the result is floored. A 1000-pixel
     * container with 120-pixel items gives 8. context is only null-checked.
     */
    public static int getLineItemCount(Context context) {
        if (context == null) {
            return 0;
        }
        int itemWidth =
                ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width)
                        + ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall) * 2;

        int containerMargin = ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
        containerMargin += ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_day_margin);

        int containerWidth = ScreenUtil.getInstance().getScreenWidth() - containerMargin * 2;

        return containerWidth / itemWidth;
    }
}
