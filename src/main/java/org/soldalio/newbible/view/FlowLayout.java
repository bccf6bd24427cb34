/*
 * Implements a wrapping row layout with one routine, placeChildren, serving both passes. onMeasure
 * calls it to measure children and total the size, and onLayout calls it again to position them
 * with the sizes the measure pass stored. Both passes therefore wrap at the same points only if
 * the width given to layout matches the one measured. The LayoutParams overrides make every child
 * carry MarginLayoutParams, which that routine casts to.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when one does not fit. Invisible
 * children keep their place; gone ones take none.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the children never wrap and stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = placeChildren(maxWidth, widthMeasureSpec, heightMeasureSpec, false);
        // resolveSize fits the wanted size to the parent's spec, capping it under AT_MOST and
        // taking the given size under EXACTLY.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The specs are unused here because the layout pass does not measure; it reuses the sizes
        // from onMeasure within the view's actual width.
        placeChildren(r - l, 0, 0, true);
    }

    /**
     * Measures (or lays out) the children within maxWidth; returns the width and height used.
     */
    private int[] placeChildren(int maxWidth, int widthMeasureSpec, int heightMeasureSpec, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        // Children wrap before this right edge, inside the padding.
        int right = maxWidth - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            // The cast holds because checkLayoutParams and the generate methods give every child
            // MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // A child wraps only when it overflows and is not first on its line, so a child wider
            // than the row gets its own line rather than looping. With a width of 300, no padding
            // and children 120 wide, the third starts a new line at 240+120.
            if (x + width > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int left = x + params.leftMargin;
                int top = y + params.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += width;
            // The width used is the right edge of the widest line, left padding included.
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, height);
        }
        // The height runs to the bottom of the last line. With no visible children the size is
        // just the padding.
        return new int[]{usedWidth + getPaddingRight(), y + lineHeight + getPaddingBottom()};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets the layout's margin attributes reach the children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
