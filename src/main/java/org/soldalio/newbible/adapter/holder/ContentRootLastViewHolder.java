/*
 * Variant of the contents root row that paints its background with the page background colour from
 * Settings at construction and always colours the chapter text with content_button_text_last, so
 * mode 2 chapters are not shown red here.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {

    public ContentRootLastViewHolder(View itemView) {
        super(itemView);

        Settings settings = Settings.getInstance();
        backgroundView.setBackgroundColor(settings.getPageBgColor());
    }

    @Override
    public View getBackgroundView() {
        return null;
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        int textColorResId = R.color.content_button_text_last;
        ColorUtil.getInstance().setTextColor(chapterTextView, textColorResId);
    }
}
