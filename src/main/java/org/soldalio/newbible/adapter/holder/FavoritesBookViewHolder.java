/*
 * Favourites row showing one chapter's title with a count beside it. The constructor styles the
 * count label's text and background for the day/night mode once, while updateView recolours the
 * chapter title on every bind, so on reused holders only the title follows a mode change. Mode 2
 * chapters are forced to red_text, while others get the mode colour and then the settings text
 * colour on top.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FavoritesBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    public FavoritesBookViewHolder(View itemView) {
        super(itemView);
        boolean dayMode = Settings.getInstance().isDayMode();
        int countTextColorResId = dayMode ? R.color.content_button_text : R.color.label_text_n;
        ColorUtil.getInstance().setTextColor(countTextView, countTextColorResId);

        int labelsBgColorResId = dayMode ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n;
        countTextView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), labelsBgColorResId));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }


    @Override
    public void updateView(Object item) {
        // A non-ChapterViewModel item throws ClassCastException; a null one leaves the row showing
        // its previous data.
        ChapterViewModel viewModel = (ChapterViewModel) item;

        if (viewModel == null) {
            return;
        }

        boolean dayMode = Settings.getInstance().isDayMode();
        int textColorResId = (dayMode ? R.color.content_button_text : R.color.content_button_text_n);
        if (viewModel.getChapter().getMode() == 2) {
            textColorResId = R.color.red_text;
        }
        ColorUtil.getInstance().setTextColor(chapterTextView, textColorResId);

        chapterTextView.setText(viewModel.getChapter().getTitle());
        // The count goes through Integer.toString because setText with a bare int would be read as
        // a string resource id.
        countTextView.setText(Integer.toString(viewModel.getCount()));
        // The settings text colour would replace the red of a mode 2 chapter.
        if (viewModel.getChapter().getMode() != 2) {
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        }
    }
}
