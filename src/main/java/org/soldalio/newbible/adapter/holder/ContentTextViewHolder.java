/*
 * Reuses the chapter-number layout binding for verse numbers without change.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

/**
 * One number in the contents grid of verse numbers; shown like a chapter number.
 */
public class ContentTextViewHolder extends ContentSubViewHolder {

    public ContentTextViewHolder(View itemView) {
        super(itemView);
    }
}
