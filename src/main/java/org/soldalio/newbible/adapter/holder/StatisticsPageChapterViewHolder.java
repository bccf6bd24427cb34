/*
 * Shows one row of the statistics page: a title, a read-of-total line, a percent label and a
 * progress bar filled from the same percent. Secondary text colors are set once from day or night
 * mode at construction. updateView redraws the row from a StatisticsChapterModel each time the
 * adapter binds it.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    @BindView(R.id.percentTextView)
    TextView percentTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);
        // The info and percent text both get the same color: statistics_item_info in day mode and
        // content_button_text_n at night. The second condition is simply written negated.
        ColorUtil.getInstance().setTextColor(infoTextView,
                Settings.getInstance().isDayMode()
                        ? R.color.statistics_item_info
                        : R.color.content_button_text_n);
        ColorUtil.getInstance().setTextColor(percentTextView,
                !Settings.getInstance().isDayMode()
                        ? R.color.content_button_text_n
                        : R.color.statistics_item_info);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object item) {
        if (item == null) {
            return;
        }
        // Any item that is not null but is not a StatisticsChapterModel fails this cast with a
        // ClassCastException.
        StatisticsChapterModel model = (StatisticsChapterModel) item;
        titleTextView.setText(model.getTitle());

        int colorRes = Settings.getInstance().isDayMode()
                ? R.color.content_button_text
                : R.color.content_button_text_n;
        // The base preparation runs before the explicit color below, so the mode color, or red
        // when the mode is 2, is applied last.
        prepareSettingsTextColor(titleTextView);
        if (model.getMode() == 2) {
            colorRes = R.color.red_text;
        }
        ColorUtil.getInstance().setTextColor(titleTextView, colorRes);

        infoTextView.setText(itemView.getContext().getString(R.string.statistics_item_info,
                model.getReadCount(), model.getAllCount()));

        // A total of zero skips the division and shows 0%. For example, 0 of 0 chapters gives "0%"
        // and an empty bar. Otherwise the value from getPercent is cut to a whole number by the
        // int cast.
        int percent = 0;
        if (model.getAllCount() != 0) {
            percent = (int) AppUtil.getPercent(model.getReadCount(),
                    model.getAllCount(), 0);
        }
        percentTextView.setText(Integer.toString(percent) + "%");
        progressBar.setProgress(percent);
    }


}
