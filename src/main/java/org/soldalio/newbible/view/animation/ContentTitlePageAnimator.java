/*
 * Animates the title's text size from 20sp to 24sp and back. One start plus five reversed repeats
 * make six half-second runs, so the size grows three times and ends back at 20sp after three
 * seconds.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import org.soldalio.newbible.view.VectorCompatTextView;

/**
 * Pulses the toolbar title a few times, so the user sees that it opens the contents.
 */
public class ContentTitlePageAnimator {
    private VectorCompatTextView titleView;

    public ContentTitlePageAnimator(VectorCompatTextView titleView) {
        this.titleView = titleView;
    }

    public void start() {
        // With no title view, start does nothing.
        if (titleView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(20, 24);
        animator.setDuration(500);
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation ->
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) animation.getAnimatedValue()));
        animator.start();
    }
}
