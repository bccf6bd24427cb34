package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served by the registries here).
 * Draws each data set plainly as a polyline with a dot on every point, scaled to its y axis, with
 * the enabled y axes' labels, grid lines and axis lines. Touch is not handled; animateX reveals the
 * points from left to right.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private float phaseX = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws. MPAndroidChart's notifyDataSetChanged also recomputes axis ranges and offsets;
     * this stub reads the data's bounds at every draw instead.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * These four touch setters have empty bodies in this stub, while MPAndroidChart's chart
     * enables or disables dragging, scaling and highlighting with them.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** No grid background is drawn by this stand-in. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * The ValueAnimator keeps its default accelerate-decelerate timing, whereas MPAndroidChart's
     * animateX without an easing runs linearly.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float axisMin(YAxis axis) {
        return axis.getAxisMinimum() != null ? axis.getAxisMinimum() : data.getYMin();
    }

    private float axisMax(YAxis axis) {
        return axis.getAxisMaximum() != null ? axis.getAxisMaximum() : data.getYMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null || data.getDataSetCount() == 0 || data.getXMax() < data.getXMin()) return;
        paint.setTextSize(dp(10));
        float pad = dp(8);
        float left = pad + (axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? dp(24) : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? dp(24) : 0);
        float top = pad;
        float bottom = getHeight() - pad;
        drawAxis(canvas, axisLeft, left, top, bottom, left - dp(24), left, right);
        drawAxis(canvas, axisRight, right, top, bottom, right + dp(4), left, right);
        float xRange = Math.max(data.getXMax() - data.getXMin(), 1f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
            float min = axisMin(axis);
            float yRange = Math.max(axisMax(axis) - min, 1f);
            List<Entry> values = set.getValues();
            int shown = (int) Math.ceil(values.size() * phaseX);
            path.reset();
            for (int i = 0; i < shown; i++) {
                Entry e = values.get(i);
                float x = left + (e.getX() - data.getXMin()) / xRange * (right - left);
                float y = bottom - (e.getY() - min) / yRange * (bottom - top);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < shown; i++) {
                Entry e = values.get(i);
                float x = left + (e.getX() - data.getXMin()) / xRange * (right - left);
                float y = bottom - (e.getY() - min) / yRange * (bottom - top);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(formatValue(e.getY()), x, y - dp(6), paint);
            }
        }
    }

    /** Labels spread evenly from the axis minimum to its maximum, plus optional grid and axis lines. */
    private void drawAxis(Canvas canvas, YAxis axis, float lineX, float top, float bottom, float labelX, float left, float right) {
        if (!axis.isEnabled()) return;
        float min = axisMin(axis);
        float max = axisMax(axis);
        int count = Math.max(axis.getLabelCount(), 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(10));
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = bottom - (bottom - top) * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines use the axis line color here, since this YAxis has no separate grid
                // color as MPAndroidChart's does.
                paint.setColor(axis.getAxisLineColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(formatValue(value), labelX, y + dp(4), paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, top, lineX, bottom, paint);
        }
    }

    private static String formatValue(float value) {
        return value == Math.round(value) ? Integer.toString(Math.round(value)) : String.format("%.1f", value);
    }
}
