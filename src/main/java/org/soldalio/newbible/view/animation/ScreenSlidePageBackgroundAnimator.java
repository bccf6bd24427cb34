/*
 * Animates a view's background through ARGB blends between transparent and the jump flash colour.
 * cancel stops the animation and clears the background.
 */
package org.soldalio.newbible.view.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

/**
 * Flashes a row's background twice to show where a jump landed, then leaves it transparent.
 */
public class ScreenSlidePageBackgroundAnimator {
    private View view;
    private ValueAnimator animator;

    public ScreenSlidePageBackgroundAnimator(View view) {
        this.view = view;
    }

    public void start() {
        animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Color.TRANSPARENT, ContextCompat.getColor(view.getContext(), R.color.page_jump_flash));
        animator.setDuration(400);
        // Three repeats in REVERSE mode give four 400 ms runs (in, out, in, out), so the flash
        // ends transparent after 1.6 s.
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> view.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        // The background is set even when no animation started. A cancel in the middle of a run
        // would otherwise leave that frame's blended colour.
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
