/*
 * Contents row showing one Chapter's title, with its text colour chosen per chapter on each bind.
 * updateView sets the title and then calls the overridable updateTextColor, which subclasses
 * replace to change the colouring.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    public ContentRootViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

    protected void updateTextColor(Chapter chapter) {
        // Every mode other than 2 takes the user's text colour from settings; only mode 2 is
        // painted red_text.
        if (chapter.getMode() != 2) {
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
            return;
        }
        int textColorResId = R.color.red_text;
        ColorUtil.getInstance().setTextColor(chapterTextView, textColorResId);
    }

    @Override
    public void updateView(Object item) {
        Chapter chapter = (Chapter) item;
        // A null item leaves the previous title and colour in place, since a reused holder is not
        // cleared.
        if (chapter == null) {
            return;
        }

        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        chapterTextView.invalidate();
    }

}
