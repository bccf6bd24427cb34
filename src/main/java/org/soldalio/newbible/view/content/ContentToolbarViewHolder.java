/*
 * Binds the contents toolbar and forwards its actions to a ContentToolbarListener. Back goes to
 * onToolbarBack. A checked filter radio is saved to Settings and reported through onFilterChange.
 * A picked search suggestion is looked up in ChapterCache and sent to onBookSelect. The search box
 * and the header replace each other, and showSearch switches both.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Toolbar of the contents: back, title, the book filters (all, Old, New Testament, Apocrypha) and
 * a search of books by name. Filters and search show on the book level only.
 */
public class ContentToolbarViewHolder {
    @BindView(R.id.backView)
    View backView;
    @BindView(R.id.searchView)
    View searchView;
    @BindView(R.id.headerContainer)
    RelativeLayout headerContainer;
    @BindView(R.id.search_radio_group)
    View filtersContainerView;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.searchContainerView)
    View searchContainerView;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchAutoCompleteTextView;
    @BindView(R.id.customSearchCancelView)
    View customSearchCancelView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    /**
     * Assigned before initFilters runs, because the filter callbacks read this field. The
     * constructor's own click lambdas capture the parameter instead.
     */
    private ContentToolbarListener listener;

    public interface ContentToolbarListener {
        void onToolbarBack();

        void onFilterChange();

        void onBookSelect(Chapter chapter);
    }

    public ContentToolbarViewHolder(View toolbarContainer, ContentToolbarListener listener) {
        ButterKnife.bind(this, toolbarContainer);
        this.listener = listener;
        backView.setOnClickListener(v -> listener.onToolbarBack());
        searchView.setOnClickListener(v -> showSearch(true));
        customSearchCancelView.setOnClickListener(v -> onSearchCancel());
        initFilters();
        initSearch();
    }

    private void initFilters() {
        // Parallel arrays: radios[i] selects filters[i], so both must keep the same order and
        // length.
        RadioButton[] radios = {searchRadioAll, searchRadioOt, searchRadioNt, searchRadioAp};
        ContentTypeFilter[] filters = {ContentTypeFilter.ALL, ContentTypeFilter.OT, ContentTypeFilter.NT, ContentTypeFilter.AP};
        for (int i = 0; i < radios.length; i++) {
            ContentTypeFilter filter = filters[i];
            // The saved filter is checked here before any listener is attached, so restoring it
            // neither saves nor notifies.
            radios[i].setChecked(Settings.getInstance().getContentTypeFilter() == filter);
            radios[i].setOnCheckedChangeListener((button, checked) -> {
                // When the check moves from one button to another, the button that lost it fires
                // too. Only the newly checked button saves and reports.
                if (!checked) {
                    return;
                }
                Settings.getInstance().setContentTypeFilter(filter);
                Settings.getInstance().save();
                listener.onFilterChange();
            });
        }
    }

    /**
     * Suggestions come from ChapterCache's search, run on the filter's own thread.
     */
    private void initSearch() {
        // The adapter starts with no data. Every query is turned into a cursor by the provider set
        // below.
        ContentSearchAdapter adapter = new ContentSearchAdapter(searchAutoCompleteTextView.getContext(), null);
        // A null text gives no cursor. Otherwise blockingFirst waits for the first emission of the
        // cache search and returns it.
        adapter.setFilterQueryProvider(text -> text == null ? null
                : ChapterCache.getInstance().searchObservable(text.toString()).blockingFirst());
        // Suggestions appear from the first typed character.
        searchAutoCompleteTextView.setThreshold(1);
        searchAutoCompleteTextView.setAdapter(adapter);
        searchAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // The suggestion's row id is used as the chapter id. An id the cache does not know
            // closes the search and selects nothing.
            Chapter chapter = ChapterCache.getInstance().getChapterById(id);
            showSearch(false);
            if (chapter != null) {
                listener.onBookSelect(chapter);
            }
        });
    }

    private void onSearchCancel() {
        // The first tap clears typed text and the second closes the search.
        if (searchAutoCompleteTextView.getText().length() > 0) {
            searchAutoCompleteTextView.setText("");
        } else {
            showSearch(false);
        }
    }

    public boolean isSearchShow() {
        return searchContainerView.getVisibility() == View.VISIBLE;
    }

    public void showSearch(boolean show) {
        searchContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        headerContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        // The text is cleared both when opening and when closing, so a reopened search starts
        // empty.
        searchAutoCompleteTextView.setText("");
        if (show) {
            searchAutoCompleteTextView.requestFocus();
            ScreenUtil.showKeyboard(searchAutoCompleteTextView);
        } else {
            ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        }
    }

    /**
     * The book level shows filters and search; the deeper levels show only their title.
     */
    public void setTitle(@StringRes int titleRes, boolean bookLevel) {
        // Any change of level closes an open search first.
        showSearch(false);
        toolbarTitle.setText(titleRes);
        searchView.setVisibility(bookLevel ? View.VISIBLE : View.GONE);
        filtersContainerView.setVisibility(bookLevel ? View.VISIBLE : View.GONE);
    }
}
