/*
 * Builds one colour row of the settings screen from its layout and keeps the hex label and the
 * bar's marked position in step with the chosen colour. Call setTitle and init after construction.
 * init reads the seed colours into seedColors, which showColor then searches. The bar and the
 * default button both pass through showColor before they tell the listener, so the label shows the
 * colour that was last reported.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * One colour setting: a title, the chosen colour as "#RRGGBB", a bar of colours to pick from and
 * a button that puts the default colour back.
 */
public class SettingsColorSeekBarView extends LinearLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.colorTextView)
    TextView colorTextView;
    @BindView(R.id.colorSeekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.colorDefaultView)
    View colorDefaultView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Seed colours in bar order. The array is empty until init runs, so a showColor call before
     * init always marks position -1.
     */
    private int[] seedColors = new int[0];

    public SettingsColorSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the binding on the next line can find its
        // children here.
        LayoutInflater.from(context).inflate(R.layout.view_settings_color_seek_bar, this, true);
        ButterKnife.bind(this, this);
    }

    public void setTitle(@StringRes int titleResId) {
        titleTextView.setText(titleResId);
    }

    /**
     * Shows the current colour and marks it on the bar when it is one of the seeds. Picking a
     * colour, or the default, is handed to the listener.
     */
    public void init(@ColorInt int defaultColor, @ColorInt int currentColor, @ArrayRes int seedColorsRes, Listener listener) {
        // Day or night text colour resource, read once on each init call.
        int colorRes = Settings.getInstance().isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(titleTextView, colorRes);
        ColorUtil.getInstance().setTextColor(colorTextView, colorRes);
        // The panel's labels take the mode's text colour; this button keeps white on its own
        // background.
        ColorUtil.getInstance().setTextColor((TextView) colorDefaultView, R.color.white);
        ColorUtil.prepareDivider(divider);

        colorSeekBar.setColorSeeds(seedColorsRes);
        // The same array resource is read again as ARGB ints so showColor can compare them. An
        // entry that is not a colour reads as 0.
        TypedArray array = getResources().obtainTypedArray(seedColorsRes);
        seedColors = new int[array.length()];
        for (int i = 0; i < seedColors.length; i++) {
            seedColors[i] = array.getColor(i, 0);
        }
        // A TypedArray must be recycled once it has been read.
        array.recycle();
        // The colour is shown before the listener is set, so the first display does not report a
        // change.
        showColor(currentColor);
        colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
            showColor(color);
            listener.onColorChange(color);
        });
        colorDefaultView.setOnClickListener(v -> {
            showColor(defaultColor);
            listener.onColorChange(defaultColor);
        });
    }

    private void showColor(@ColorInt int color) {
        // The alpha byte is dropped: 0x80336699 shows as "#336699".
        colorTextView.setText(String.format("#%06X", 0xFFFFFF & color));
        // Stays -1 when the colour is not a seed. With duplicate seeds the last matching index
        // wins, because the loop never stops early.
        int position = -1;
        for (int i = 0; i < seedColors.length; i++) {
            if (seedColors[i] == color) {
                position = i;
            }
        }
        colorSeekBar.setColorBarPosition(position);
    }

    public interface Listener {
        void onColorChange(@ColorInt int color);
    }
}
