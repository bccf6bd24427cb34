/*
 * Draws a progress ring and optional percentage label, all sized from the view's shorter side.
 * Setters store a value and invalidate, so the next onDraw repaints from the fields. The animated
 * setter drives setProgress from a ValueAnimator. One Paint is shared by arc and text, switched
 * between stroke and fill styles on each draw.
 */
package org.soldalio.newbible.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A round gauge: an arc from the start angle whose length is the progress, 0 to 100 being the
 * whole circle. The arc colour is the layout's android:color; the progress can show as text in the
 * middle.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float startAngle;
    private boolean textEnabled = true;
    private Interpolator interpolator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:color is read; without it the arc is opaque grey.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, 0xFF808080));
        // A TypedArray must be recycled after use.
        a.recycle();
        // Round caps give both ends of the arc rounded tips.
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment lets drawText take the view's horizontal middle as x.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Used only by animations started after this call.
        this.interpolator = interpolator;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Moves the arc from its current length to the given one over the given time. */
    public void setProgressWithAnimation(float progress, int durationMillis) {
        // Starts from the value on screen, so a change in mid-animation continues from where the
        // arc is.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(durationMillis);
        if (interpolator != null) animator.setInterpolator(interpolator);
        // Each frame goes through setProgress, which invalidates and redraws.
        animator.addUpdateListener(a -> setProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a twelfth of the shorter side thick: a 120-pixel view gets a 10-pixel stroke
        // and 20-pixel text.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        // A stroke is centred on the oval's edge, so insetting by a full stroke keeps the ring
        // inside the view with a half-stroke margin.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Progress times 3.6 gives degrees: 25 sweeps 90 degrees clockwise from startAngle, which
        // counts from the three o'clock direction.
        canvas.drawArc(bounds, startAngle, progress * 3.6f, false, paint);
        if (textEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(stroke * 2);
            // The baseline sits below the centre by 0.7 of a stroke so the digits look vertically
            // centred. The value is rounded, e.g. 37.6 shows as "38%".
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, paint);
        }
    }
}
