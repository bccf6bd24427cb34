/*
 * Shows one search-result verse as a list row: an enlarged bold "chapter number:position" heading,
 * the verse's HTML text, and a checkbox for selecting the row. The constructor colors the verse
 * text for day or night mode and wires the checkbox to report changes through SelectedListener,
 * keyed by modelId. updateView sets modelId from the bound Text and fills both text views.
 * updateSelectedState shows or hides the box and sets its state, which can itself fire that
 * listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class SearchViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;
    private long modelId;

    public SearchViewHolder(View itemView, SelectedListener listener) {
        super(itemView);
        int textSecondaryColor;
        // The color is read once per holder, so a mode change only affects holders created
        // afterward.
        if (Settings.getInstance().isDayMode()) {
            textSecondaryColor = R.color.text_secondary;
        } else {
            textSecondaryColor = R.color.text_secondary_n;
        }
        textTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), textSecondaryColor));
        selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A modelId of zero or less means no verse is bound, so checkbox changes are then not
            // reported.
            if (listener != null && modelId > 0) {
                listener.selectedChange(modelId, isChecked);
            }
        });
    }

    @Override
    public void updateView(final Object o) {
        // Casting null succeeds in Java, so the null check below still runs for an empty item.
        final Text text = (Text) o;

        if (o == null) {
            // Clearing the id keeps later checkbox changes on this reused row from being reported
            // for the previous verse.
            modelId = 0;
            return;
        } else {
            modelId = text.getId();
        }
        // Text settings are applied on every bind so reused rows pick up the current style.
        SettingsTextStyleUtil.prepareSettingsText(chapterTextView);
        SettingsTextStyleUtil.prepareSettingsText(textTextView);

        String chapterName = ChapterCache.getInstance().getChapterNameById(text.getChapter_id());
        String chapterNum = Integer.toString(text.getChapter_num());
        String chapterPosition = Integer.toString(text.getPosition());

        // For chapter name John, chapter_num 3 and position 16 this gives "<big><b>John
        // 3:16</b></big>".
        String searchChapterHtml = "<big><b>" + chapterName + " " + chapterNum + ":" + chapterPosition + "</b></big>";
        chapterTextView.setText(SpannedUtil.fromHtml(searchChapterHtml));

        textTextView.setText(SpannedUtil.fromHtml(text.getText()));
    }

    public void updateSelectedState(boolean visible, boolean checked) {
        selectCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        // If the state changes, the checked-change listener runs and reports this row's modelId
        // with the new value.
        selectCheckBox.setChecked(checked);
    }

    public interface SelectedListener {
        void selectedChange(long id, boolean select);
    }
}
