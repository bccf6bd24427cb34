/*
 * Picks day or night colors, themes and backgrounds from Settings and applies colors to views.
 * Static helpers choose resource ids with Settings.isDayMode or map a list position to an
 * ActionColor. Instance methods resolve color resources against BaseApplication's context and tint
 * ImageViews, TextViews, drawables and a FloatingActionButton, recursing through nested
 * ViewGroups. Errors thrown while tinting are swallowed, so one bad drawable does not stop the
 * rest. The class has no fields, and getInstance returns a holder-created singleton.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import org.soldalio.newbible.BaseApplication;

public class ColorUtil {

    private ColorUtil() {
    }

    public static int getBackgroundColor() {
        return Settings.getInstance().getPageBgColor();
    }

    /**
     * Indexes ActionColor.values() by position. Position 0 gives COLOR_1, and a negative position
     * or one of 10 or more gives null.
     */
    public static ActionColor getColorByPosition(int position) {
        ActionColor color = null;
        if (position < ColorUtil.ActionColor.values().length && position >= 0) {
            color = ColorUtil.ActionColor.values()[position];
        }
        return color;
    }

    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Resolves the color from the application context on every call, without caching.
     */
    public static int getDefaultColorSeekBarBgDay() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_day);
    }

    public static int getDefaultColorSeekBarBgNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_night);
    }

    public static int getDefaultColorSeekBarTextDay() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_day);
    }

    public static int getDefaultColorSeekBarTextNight() {
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_night);
    }

    /**
     * Chooses the dialog page theme by the current day or night setting at call time.
     */
    public static int getDialogPageThemeResId() {
        return Settings.getInstance().isDayMode() ?
                R.style.DialogPageTheme :
                R.style.DialogPageThemeNight;
    }

    public static int getDialogThemeResId() {
        return Settings.getInstance().isDayMode() ?
                R.style.DialogTheme :
                R.style.DialogThemeNight;
    }

    /**
     * Returns only the array resource id. The caller reads the colors from it.
     */
    public static int getSettingsBgColorsDayRes() {
        return R.array.page_bg_colors_day;
    }

    public static int getSettingsBgColorsNightRes() {
        return R.array.page_bg_colors_night;
    }

    public static int getSettingsTextColorsDayRes() {
        return R.array.text_colors_day;
    }

    public static int getSettingsTextColorsNightRes() {
        return R.array.text_colors_night;
    }

    /**
     * Day mode gives a drawable resource and night mode a color resource, so the caller must
     * accept either kind of id.
     */
    public static int getToolBarBackgroundResource() {
        return Settings.getInstance().isDayMode() ?
                R.drawable.toolbar_background :
                R.color.toolbar_color_n;
    }

    /**
     * Recolors the existing background in place instead of replacing it. Only shape, gradient and
     * color drawables are changed, and any other background, or none, is left as is.
     */
    public static void prepareColorView(View colorView, @ColorRes int colorRes) {
        if (colorView == null) {
            return;
        }

        Drawable drawable = colorView.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(ContextCompat.getColor(colorView.getContext(), colorRes));
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(ContextCompat.getColor(colorView.getContext(), colorRes));
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(ContextCompat.getColor(colorView.getContext(), colorRes));
        }
    }

    /**
     * An out-of-range position paints the view transparent. Position 2 maps to COLOR_3 and so to
     * R.color.action_color_3.
     */
    public static void prepareColorViewByPosition(View colorView, int position) {
        int colorRes = android.R.color.transparent;
        ActionColor color = null;
        if (position < ColorUtil.ActionColor.values().length && position >= 0) {
            color = ColorUtil.ActionColor.values()[position];
            colorRes = ColorUtil.getInstance().getColorResId(color);
        }
        prepareColorView(colorView, colorRes);
    }

    /**
     * Uses the synchronization divider color in day mode and divider_n at night.
     */
    public static void prepareDivider(View view) {
        if (view == null) {
            return;
        }

        int colorId = Settings.getInstance().isDayMode() ?
                R.color.synchronization_divider :
                R.color.divider_n;
        view.setBackgroundResource(colorId);
    }

    /**
     * Resolves the color once for the whole array and skips null entries.
     */
    public static void prepareDividers(View[] views) {
        int colorId = Settings.getInstance().isDayMode() ?
                R.color.synchronization_divider :
                R.color.divider_n;
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setBackgroundResource(colorId);
            }
        }
    }

    /**
     * Tints with the Settings text color, which is a color value, not a resource. A view that is
     * not an ImageView is cast to ViewGroup, so a plain View throws ClassCastException. Nested
     * groups recurse, and exceptions from setTint are ignored.
     */
    public static void prepareIconModeColor(View iconLayout) {
        if (iconLayout == null) {
            return;
        }

        if (iconLayout instanceof ImageView) {
            try {
                DrawableCompat.setTint(((ImageView) iconLayout).getDrawable(), Settings.getInstance().getTextColor());
            } catch (Exception e) {
            }
        } else {
            for (int i = 0; i < ((ViewGroup) iconLayout).getChildCount(); i++) {
                boolean childIsViewGroup = ((ViewGroup) iconLayout).getChildAt(i) instanceof ViewGroup;
                View child = ((ViewGroup) iconLayout).getChildAt(i);
                if (childIsViewGroup) {
                    ColorUtil.prepareIconModeColor(child);
                } else if (child instanceof ImageView) {
                    try {
                        DrawableCompat.setTint(((ImageView) ((ViewGroup) iconLayout).getChildAt(i)).getDrawable(), Settings.getInstance().getTextColor());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Uses the application context, so callers pass no Context, but BaseApplication must already
     * hold one.
     */
    private Context getContext() {
        return BaseApplication.getContext();
    }

    public int getColorByRes(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Each of the ten colors has a case. action_color_1 is returned after the switch only if no
     * case matched, and a null color throws at the switch.
     */
    public int getColorResId(ColorUtil.ActionColor color) {
        switch (color) {
            case COLOR_1:
                return R.color.action_color_1;

            case COLOR_2:
                return R.color.action_color_2;

            case COLOR_3:
                return R.color.action_color_3;

            case COLOR_4:
                return R.color.action_color_4;

            case COLOR_5:
                return R.color.action_color_5;

            case COLOR_6:
                return R.color.action_color_6;

            case COLOR_7:
                return R.color.action_color_7;

            case COLOR_8:
                return R.color.action_color_8;

            case COLOR_9:
                return R.color.action_color_9;

            case COLOR_10:
                return R.color.action_color_10;
        }
        return R.color.action_color_1;
    }

    /**
     * Tints a wrapped copy of the button's drawable. setImageDrawable then puts that wrapper on
     * the button so the tint shows.
     */
    public void prepareFABTint(FloatingActionButton fab) {
        if (fab == null) {
            return;
        }

        int colorId = Settings.getInstance().isDayMode() ?
                R.color.toolbar_icon_color :
                R.color.toolbar_icon_color_n;
        Drawable fabDrawable = DrawableCompat.wrap(fab.getDrawable());

        DrawableCompat.setTint(fabDrawable, ContextCompat.getColor(getContext(), colorId));
        fab.setImageDrawable(fabDrawable);
    }

    /**
     * Picks the toolbar icon color for the current mode and applies it to the whole view tree.
     */
    public void prepareIconMode(View container) {
        int colorResId;
        if (Settings.getInstance().isDayMode()) {
            colorResId = R.color.toolbar_icon_color;
        } else {
            colorResId = R.color.toolbar_icon_color_n;
        }
        prepareIconMode(container, colorResId);
    }

    /**
     * Tints the container itself if it is an ImageView. For a ViewGroup it recurses into child
     * groups and tints child ImageViews. Other views are skipped.
     */
    public void prepareIconMode(View container, @ColorRes int colorRes) {
        if (container == null) {
            return;
        }
        if (container instanceof ImageView) {
            getInstance().setColorState((ImageView) container, colorRes);
        }
        if (!(container instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {

            if (((ViewGroup) container).getChildAt(i) instanceof ViewGroup) {
                prepareIconMode(((ViewGroup) container).getChildAt(i), colorRes);
            } else if (((ViewGroup) container).getChildAt(i) instanceof ImageView) {
                getInstance().setColorState((ImageView) ((ViewGroup) container).getChildAt(i), colorRes);
            }
        }
    }

    /**
     * Picks the same toolbar icon color as prepareIconMode, but for text.
     */
    public void prepareTextMode(View container) {
        int colorResId;
        if (Settings.getInstance().isDayMode()) {
            colorResId = R.color.toolbar_icon_color;
        } else {
            colorResId = R.color.toolbar_icon_color_n;
        }
        prepareTextMode(container, colorResId);
    }

    /**
     * Only descendants are recolored. A TextView passed in directly is ignored, because a
     * non-ViewGroup returns early.
     */
    public void prepareTextMode(View container, @ColorRes int colorRes) {
        if (container == null) {
            return;
        }
        if (!(container instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < ((ViewGroup) container).getChildCount(); i++) {
            if (((ViewGroup) container).getChildAt(i) instanceof ViewGroup) {
                prepareTextMode(((ViewGroup) container).getChildAt(i), colorRes);
            } else if (((ViewGroup) container).getChildAt(i) instanceof TextView) {
                setTextColor((TextView) ((ViewGroup) container).getChildAt(i), colorRes);
            }
        }
    }

    /**
     * An unknown colorRes makes ContextCompat.getColor throw, and that exception is swallowed
     * along with any from setTint, leaving the drawable unchanged.
     */
    public void setColorState(Drawable drawable, @ColorRes int colorRes) {
        if (drawable == null) {
            return;
        }
        try {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), colorRes));
        } catch (Exception e) {
        }
    }

    /**
     * Tints whatever drawable the view holds at call time.
     */
    public void setColorState(ImageView imageView, @ColorRes int colorRes) {
        if (imageView == null) {
            return;
        }
        setColorState(imageView.getDrawable(), colorRes);
    }

    /**
     * Applies the day or night toolbar icon color to a single ImageView.
     */
    public void setIconColorState(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int colorResId = Settings.getInstance().isDayMode() ?
                R.color.toolbar_icon_color :
                R.color.toolbar_icon_color_n;
        setColorState(imageView.getDrawable(), colorResId);
    }

    /**
     * Uses the same day or night choice as the other toolbar color helpers.
     */
    public void setTextColor(TextView textView) {
        int colorResId;
        if (Settings.getInstance().isDayMode()) {
            colorResId = R.color.toolbar_icon_color;
        } else {
            colorResId = R.color.toolbar_icon_color_n;
        }
        setTextColor(textView, colorResId);
    }

    /**
     * textView must be non-null. There is no guard here, unlike the ImageView helpers.
     */
    public void setTextColor(TextView textView, @ColorRes int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Declaration order matters because positions index values(). Reordering would change
     * getColorByPosition and prepareColorViewByPosition.
     */
    public enum ActionColor {
        COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7, COLOR_8, COLOR_9, COLOR_10
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call.
     */
    private static class SingletonHelper {
        private static final ColorUtil INSTANCE = new ColorUtil();
    }
}
