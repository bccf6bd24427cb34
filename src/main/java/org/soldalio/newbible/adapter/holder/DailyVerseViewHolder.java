/*
 * Row of the daily verses list showing a verse's title, HTML-formatted text and chapter, with
 * share, copy, edit, update and delete buttons. The constructor colours the divider, button icons
 * and texts for the mode in effect at that time, and wires each button to onAction with its
 * DailyVerseAction. updateView stores the bound DailyVerse, and onAction later passes that stored
 * object together with the current adapter position to the listener, so each click refers to the
 * most recently bound verse.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.buttonsContainer)
    View buttonsContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.editView)
    View editView;
    @BindView(R.id.updateView)
    View updateView;
    @BindView(R.id.deleteView)
    View deleteView;
    @BindView(R.id.divider)
    View divider;

    /**
     * The last item given to updateView; it stays null until the first bind or after a null item,
     * and clicks then report a null verse.
     */
    private DailyVerse dailyVerse;
    private DailyVerseAdapter.DailyVerseActionListener actionListener;


    public DailyVerseViewHolder(View itemView, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        initActions();
    }

    private void initActions() {
        int dividerColorResId;
        if (Settings.getInstance().isDayMode()) {
            dividerColorResId = R.color.daily_verses_divider;
        } else {
            dividerColorResId = R.color.divider_n;
        }

        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColorResId));

        shareView.setOnClickListener(v -> onAction(DailyVerseAction.SHARE));

        copyView.setOnClickListener(v -> onAction(DailyVerseAction.COPY));

        editView.setOnClickListener(v -> onAction(DailyVerseAction.EDIT));

        updateView.setOnClickListener(v -> onAction(DailyVerseAction.UPDATE));

        deleteView.setOnClickListener(v -> onAction(DailyVerseAction.DELETE));

        ColorUtil.prepareIconModeColor(buttonsContainer);

        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    private void onAction(DailyVerseAction action) {
        // A null listener makes every button a no-op instead of throwing.
        if (actionListener == null) {
            return;
        }

        // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1) while
        // the adapter is updating.
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }


    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object item) {
        // The cast fails with ClassCastException for any item that is not a DailyVerse.
        dailyVerse = (DailyVerse) item;
        if (dailyVerse == null) {
            return;
        }

        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }
}
