/*
 * Declares a text view type for the preview's verses that adds no behaviour to AppCompatTextView
 * beyond the inflation constructor.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of one verse in the settings preview, styled like the reader's verses.
 */
public class MarkerTextView extends AppCompatTextView {

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
