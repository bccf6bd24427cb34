/*
 * Adds to the compat text view one call that tints every compound drawable with a single colour.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * TextView whose compound drawables can be tinted in one call.
 */
public class VectorCompatTextView extends AppCompatTextView {

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableCompatColor(int color) {
        // Empty slots are skipped. mutate gives each drawable its own state, so the tint does not
        // spread to other users of the same drawable resource.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable.mutate(), color);
            }
        }
    }
}
