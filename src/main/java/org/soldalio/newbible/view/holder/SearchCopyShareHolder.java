/*
 * Drives the two states of the search bottom panel and reports them to a SearchCopyShareListener.
 * Tapping the result count swaps in the copy and share panel and opens selection mode. Cancel
 * swaps back, closes selection mode and resets the count to 0 of the last known total. The host
 * calls updateSelectedCount whenever the selection changes, which keeps the label and the
 * select-all box in step.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

/**
 * Bottom panel of the search screen. While results are shown it offers to select them; in
 * selection mode it shows select-all, the selected count, copy, share and cancel.
 */
public class SearchCopyShareHolder {

    @BindView(R.id.resultCountPanel)
    View resultCountPanel;
    @BindView(R.id.copySharePanel)
    View copySharePanel;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.copyView)
    View copyView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.copyShareCancelView)
    View copyShareCancelView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;

    private SearchCopyShareListener listener;
    /**
     * The last total given to updateSelectedCount, reused when cancelling resets the count.
     */
    private int total;

    public SearchCopyShareHolder(View root, SearchCopyShareListener listener) {
        ButterKnife.bind(this, root);
        this.listener = listener;

        resultCountPanel.setOnClickListener(v -> openCopyShareMode());
        copyView.setOnClickListener(v -> listener.copyItems());
        shareView.setOnClickListener(v -> listener.shareItems());
        copyShareCancelView.setOnClickListener(v -> cancelCopyShareMode());
        // A click listener, not a checked-change one, so updateSelectedCount can set the box
        // without selecting or clearing everything again.
        selectAllCheckBox.setOnClickListener(v -> listener.selectAll(selectAllCheckBox.isChecked()));
    }

    private void openCopyShareMode() {
        resultCountPanel.setVisibility(View.GONE);
        copySharePanel.setVisibility(View.VISIBLE);
        listener.openSelectedMode();
    }

    public void cancelCopyShareMode() {
        copySharePanel.setVisibility(View.GONE);
        resultCountPanel.setVisibility(View.VISIBLE);
        listener.closeSelectedMode();
        // Resets to 0 selected of the remembered total, which also unchecks select-all.
        updateSelectedCount(0, total);
    }

    public void openBottomPanel() {
        bottomPanel.setVisibility(View.VISIBLE);
    }

    public void closeBottomPanel() {
        bottomPanel.setVisibility(View.GONE);
    }

    /**
     * Shows "selected of total" and checks select-all when every result is selected.
     */
    public void updateSelectedCount(int selected, int total) {
        this.total = total;
        selectCountTextView.setText(selectCountTextView.getContext().getString(R.string.search_select_count, selected, total));
        // 5 of 5 checks the box and 4 of 5 unchecks it. 0 of 0 leaves it unchecked, so an empty
        // result never looks fully selected.
        selectAllCheckBox.setChecked(total > 0 && selected == total);
    }

    public interface SearchCopyShareListener {
        void closeSelectedMode();

        void openSelectedMode();

        void selectAll(boolean isAllSelected);

        void copyItems();

        void shareItems();
    }
}
