package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ArrayRes;

/**
 * Stand-in for the ColorSeekBar library (com.rtugeek.android:colorseekbar, served only by
 * JitPack): a bar of equal segments, one per seed colour, that picks the colour under a touch
 * and marks the picked segment. Only the members the app calls.
 */
public class ColorSeekBar extends View {

    private int[] colorSeeds = new int[]{Color.BLACK, Color.WHITE};
    private int colorBarPosition = -1;
    private OnColorChangeListener onColorChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(@ArrayRes int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        colorSeeds = new int[array.length()];
        for (int i = 0; i < colorSeeds.length; i++) {
            colorSeeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    /**
     * Marks a seed without telling the listener; out of range leaves none marked.
     */
    public void setColorBarPosition(int position) {
        colorBarPosition = position >= 0 && position < colorSeeds.length ? position : -1;
        invalidate();
    }

    public int getColor() {
        return colorBarPosition < 0 ? Color.TRANSPARENT : colorSeeds[colorBarPosition];
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / colorSeeds.length;
        float inset = getHeight() / 4f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colorSeeds.length; i++) {
            paint.setColor(colorSeeds[i]);
            canvas.drawRect(i * width, inset, (i + 1) * width, getHeight() - inset, paint);
        }
        if (colorBarPosition >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(inset / 2);
            paint.setColor(Color.GRAY);
            canvas.drawRect(colorBarPosition * width + inset / 4, inset / 4,
                    (colorBarPosition + 1) * width - inset / 4, getHeight() - inset / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        int position = (int) (event.getX() * colorSeeds.length / getWidth());
        position = Math.max(0, Math.min(colorSeeds.length - 1, position));
        if (position != colorBarPosition) {
            colorBarPosition = position;
            invalidate();
            if (onColorChangeListener != null) {
                onColorChangeListener.onColorChangeListener(colorBarPosition, 0, getColor());
            }
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
