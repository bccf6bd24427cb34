/*
 * Runs a Bible text search screen. The query box offers hints from the search history as the user
 * types. Submitting a query, changing a match checkbox or tapping a scope radio button runs a
 * database search, and its results fill a RecyclerView. The result list, its scroll position and
 * the chosen scope are kept in SearchCache, so initActions can rebuild the last results when the
 * screen opens again. A bottom copy/share holder switches the adapter into selection mode and
 * copies or shares the chosen items, and tapping a result records a back-stack entry and the
 * target page before opening the pages screen.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.ProgressDialog;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchEdit;
    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;
    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;
    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;
    @BindView(R.id.exactPhraseTextView)
    TextView exactPhraseTextView;
    @BindView(R.id.partialTextView)
    TextView partialTextView;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.search_radio_current)
    RadioButton searchRadioCurrent;
    @BindView(R.id.searchResultTextView)
    TextView searchResultTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Bottom copy/share panel, created in onCreateView and tied to the adapter's selection mode
     * through its listener.
     */
    private SearchCopyShareHolder searchCopyShareHolder;
    /**
     * Result list adapter, created on the first initAdapter call and reused for every later
     * search.
     */
    private SearchAdapter adapter;
    /**
     * Hint adapter for the AutoCompleteTextView, fed with history cursors by the text-change
     * pipeline.
     */
    private ContentSearchAdapter searchAdapter;
    private TextDBService textDBService;
    /**
     * Null whenever no dialog is live; checkDialog creates one on demand and destroyDialog nulls
     * it again.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so onDestroy and onItemClick can read the first fully visible row and store
     * it in SearchCache.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initActions() {
        setToolbarShadowVisibility(false);

        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);

        // Divider and checkbox tints use the day or night toolbar icon color, chosen from Settings
        // each time the screen is built.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        exactPhraseCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));
        partialCheckBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));


        headerContainer.setBackgroundResource(getToolBarBackgroundResource());
        // Clearing the text also feeds the hint pipeline, but its length filter drops the empty
        // string, so no lookup starts.
        customSearchCancelView.setOnClickListener(v -> searchEdit.setText(""));
        searchResultTextView.setVisibility(View.GONE);

        prepareSearchRadioButtons();

        searchEdit.setFocusable(true);
        // Restores the last search and puts the cursor after it; this runs before the text-change
        // subscription, whose skip(1) drops this initial value, so no hint lookup starts on open.
        searchEdit.setText(SearchHistoryService.getInstance().getLastSearch());
        searchEdit.setSelection(searchEdit.length());
        // Only the keyboard's search action runs a search; returning false for other actions
        // leaves them to the default handling.
        searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearch();
                return true;
            }
            return false;
        });

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The fragment draws its own toolbar inside the header, so navigation is bound to
        // localToolbar and the shared toolbar is hidden below.
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        // The current-chapter scope is labelled with the title of the chapter held in
        // ChapterCache.
        searchRadioCurrent.setText(ChapterCache.getInstance().getCurrentTitle());
        updateToolbarState(localToolbar);

        mToolbar.setVisibility(View.GONE);

        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);
        // Starts the hint adapter with an empty cursor that has the _id column cursor adapters
        // require plus a TITLE column, so the dropdown has no rows until the first lookup.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        searchAdapter.notifyDataSetChanged();

        // Rebuilds the previous result list and scroll position from SearchCache; a null cached
        // list shows a count of 0.
        initAdapter(SearchCache.getInstance().getSearchResult());
        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getListPosition());

        BackStackService.getInstance().addType(null, -1, -1);

        // Hint pipeline: it drops the first emission, waits until typing pauses for 200 ms,
        // ignores texts shorter than two characters and looks up history on the io scheduler.
        // switchMap drops a lookup still running when newer text arrives, so typing "lo" then
        // "lov" quickly delivers only the cursor for "lov". The cursor is swapped into the adapter
        // back on the main thread.
        addDisposable(RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(str -> str.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> changeCursor(cursor)));

        searchEdit.setOnItemClickListener((parent, v, position, id) -> {
            // Определение строки
            String title = searchAdapter.getItemText(position);
            // Заранее подставляем строку ввода поиска
            searchEdit.setText(title);
            // Переместить курсор в конец слова
            searchEdit.setSelection(searchEdit.length());
            // Начать поиск
            makeSearch();
        });

        // Each checkbox saves its new state to Settings before rerunning the search, so makeSearch
        // reads the updated box and the choice persists.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });
        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });
        // Radio clicks rerun the search with the newly chosen scope; getSearchType reads the
        // checked state at submit time.
        searchRadioAll.setOnClickListener(view1 -> makeSearch());
        searchRadioOt.setOnClickListener(view1 -> makeSearch());
        searchRadioNt.setOnClickListener(view1 -> makeSearch());
        searchRadioAp.setOnClickListener(view1 -> makeSearch());

        searchRadioCurrent.setOnClickListener(view1 -> makeSearch());

        // The AP button is hidden, though prepareSearchRadioButtons still checks it when the
        // cached type is AP.
        searchRadioAp.setVisibility(View.GONE);
    }

    /**
     * Cleans the typed text and submits it; onSearchTextSubmit decides whether it is long enough
     * to search.
     */
    protected void makeSearch() {
        String text = getSearchText();
        onSearchTextSubmit(text);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation, reruns the search with the restored text only when results were on
        // screen, and hides the keyboard once 300 ms have passed.
        if (savedInstanceState != null) {
            boolean searchResult = savedInstanceState.getBoolean("searchResult", false);
            if (searchResult) {
                searchEdit.postDelayed(this::hideKeyBoard, 300);

                makeSearch();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // Every callback returns early while no search has created the adapter yet.
        searchCopyShareHolder = new SearchCopyShareHolder(fragmentView, new SearchCopyShareHolder.SearchCopyShareListener() {
            @Override
            public void closeSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void openSelectedMode() {
                if (adapter == null) return;
                adapter.setSelectedMode(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void selectAll(boolean isAllSelected) {
                if (adapter == null) return;
                adapter.selectAll(isAllSelected);
                adapter.notifyDataSetChanged();
                // Selecting all sets the counter to total of total, clearing sets it to zero; with
                // 12 results that is 12 of 12 or 0 of 12.
                searchCopyShareHolder.updateSelectedCount(isAllSelected ? adapter.getItemCount() : 0, adapter.getItemCount());
            }

            @Override
            public void copyItems() {
                if (adapter == null) return;
                // Copy and share leave selection mode only after checkItems finds at least one
                // selected item; otherwise a toast appears and the mode stays open.
                if (checkItems()) {
                    copySelectedItems();
                    cancelCopyShareMode();
                }
            }

            @Override
            public void shareItems() {
                if (adapter == null) return;
                if (checkItems()) {
                    shareSelectedItems();
                    cancelCopyShareMode();
                }
            }

            private void cancelCopyShareMode() {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.cancelCopyShareMode();
                }
            }

            private boolean checkItems() {
                if (adapter.getSelectedCount() < 1) {
                    Toast.makeText(getContext(), R.string.search_copy_share_empty, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });

        // Back presses are consumed only to leave selection mode; outside it, or before any
        // search, the listener returns false so the press is not handled here.
        if (mNavigationHandler != null)
            mNavigationHandler.setBackPressedListener(() -> {
                if (adapter == null) return false;
                if (adapter.isSelectedMode()) {
                    if (searchCopyShareHolder != null)
                        searchCopyShareHolder.cancelCopyShareMode();
                    return true;
                }
                return false;
            });

        return fragmentView;
    }

    private void prepareSearchRadioButtons() {
        // Checks the radio button matching the cached scope; any value without its own case falls
        // through the default label to ALL.
        SearchType searchType = SearchCache.getInstance().getSearchType();
        RadioButton radioButton;
        switch (searchType) {
            default:
            case ALL:
                radioButton = searchRadioAll;
                break;
            case OT:
                radioButton = searchRadioOt;
                break;
            case NT:
                radioButton = searchRadioNt;
                break;
            case AP:
                radioButton = searchRadioAp;
                break;
            case CURRENT:
                radioButton = searchRadioCurrent;
                break;
        }
        radioButton.setChecked(true);
    }

    @Override
    public void onDestroy() {
        // Saves the scroll position for the next opening; the value is -1 when no row is fully
        // visible.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced with a fresh one before the flag is written and passed to
        // super.
        if (outState == null)
            outState = new Bundle();

        // True only for a non-empty result list; onActivityCreated uses it to decide whether to
        // search again.
        outState.putBoolean("searchResult", adapter != null && !adapter.getModels().isEmpty());
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread as the last step of the hint pipeline.
     */
    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Matching entries of the search history, as a cursor for the hint adapter.
     */
    protected Observable<Cursor> getHintModels(String searchText) {
        return SearchHistoryService.getInstance().searchObservable(searchText);
    }

    /**
     * Creates a dialog only when none is held, so repeated showDialog calls reuse the same one.
     */
    private void checkDialog() {
        if (progressDialog != null) return;
        progressDialog = new ProgressDialog(getContext());
    }

    public void showDialog() {
        checkDialog();
        progressDialog.show();
    }

    /**
     * Because checkDialog runs first, this also works when no dialog was shown, as on the
     * initAdapter call from initActions; the dialog is then dismissed and released so the next
     * search builds a new one.
     */
    public void hideDialog() {
        checkDialog();
        progressDialog.hide();
        destroyDialog();
    }

    public void destroyDialog() {
        // Dismissing and nulling mean a second call finds no dialog and does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void onSearchTextSubmit(String searchText) {
        // Empty or too-short text returns before any state changes, so the previous results and
        // selection stay as they are.
        if (TextUtils.isEmpty(searchText))
            return;
        if (!checkSearchText(searchText))
            return;

        // A new search leaves selection mode first, so selections from the old list do not carry
        // over to the new one.
        if (adapter != null) {
            adapter.setSelectedMode(false);
            searchCopyShareHolder.cancelCopyShareMode();
            adapter.notifyDataSetChanged();
        }
        // Kept so the scope radio shows the scope of the cached results when the screen reopens.
        SearchCache.getInstance().setSearchType(getSearchType());
        // The scope and the exact-phrase and partial flags are read from the controls at this
        // moment; results go to initAdapter, and a failure closes the dialog and shows an error
        // toast.
        addDisposable(textDBService.searchObservable(searchText, getSearchType(), isExactPhrase(), isPartial())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> initAdapter(list), error -> {
                    hideDialog();
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }));
        ScreenUtil.hideKeyboard(getActivity());
        // The dialog is closed by hideDialog at the end of initAdapter when the result list
        // arrives, or by the error handler when the search fails.
        showDialog();
        // Each accepted query is added to the history that feeds the hint pipeline, and the
        // history is saved at once.
        SearchHistoryService.getInstance().addSearch(searchText);
        SearchHistoryService.getInstance().save();
    }

    private void initAdapter(List list) {
        if (adapter == null)
            adapter = new SearchAdapter(this::onItemClick, (selectedCount, totalCount) -> {
                if (searchCopyShareHolder != null)
                    searchCopyShareHolder.updateSelectedCount(selectedCount, totalCount);
            });

        // The bottom panel opens only for a non-empty list, with its counter reset to 0 of the
        // list size, for example 0 of 37.
        if (list == null || list.isEmpty()) {
            searchCopyShareHolder.closeBottomPanel();
        } else {
            searchCopyShareHolder.openBottomPanel();
            searchCopyShareHolder.updateSelectedCount(0, list.size());
        }

        // Caching the list lets initActions restore it when the screen is rebuilt.
        SearchCache.getInstance().setSearchResult(list);
        searchResultTextView.setText(getString(R.string.search_result, list == null ? 0 : Integer.toString(list.size())));
        searchResultTextView.setVisibility(View.VISIBLE);
        // Old models are cleared before the new list is set, then the adapter is attached and
        // refreshed.
        adapter.getModels().clear();
        adapter.setModels(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideDialog();

        searchEdit.postDelayed(this::hideKeyBoard, 300);
    }

    private void onItemClick(int position) {
        Text text = adapter.getModel(position);
        if (text == null) return;
        // Maps the result's chapter id and number to a page index in ChapterCache, stored as the
        // last page for the pages screen to open.
        int pagePosition = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());

        // Saves the scroll position so the same rows are shown when the user comes back.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        // Records a SEARCH back-stack entry with the tapped row and the rank made zero-based, so
        // rank 5 becomes 4.
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, text.getRank() - 1);
        settings.setLastPage(pagePosition);
        settings.save();
        settings.setKillProcess(false);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    private boolean checkSearchText(String searchText) {
        // Accepts texts of two or more characters: "a" is rejected and "ab" passes.
        if (searchText.length() < 2 || searchText.equals("<") || searchText.equals(">")) {
            return false;
        } else {
            return true;
        }
    }

    private SearchType getSearchType() {
        // Checks the buttons in the order OT, NT, AP, CURRENT, and falls back to ALL when none of
        // them is checked.
        if (searchRadioOt.isChecked()) {
            return SearchType.OT;
        } else if (searchRadioNt.isChecked()) {
            return SearchType.NT;
        } else if (searchRadioAp.isChecked()) {
            return SearchType.AP;
        } else if (searchRadioCurrent.isChecked()) {
            return SearchType.CURRENT;
        } else {
            return SearchType.ALL;
        }
    }

    private boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    private boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    private String getSearchText() {
        // Trims surrounding spaces and deletes every parenthesis, so "  (grace) " becomes "grace".
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    private void copySelectedItems() {
        // Joins the adapter's selected items into one text with ShareTextUtil and places it on the
        // clipboard as plain text.
        String copyText = ShareTextUtil.prepareText(adapter.getSelectedItems());
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copyText);

        // The "copied" toast appears only when setting the clip succeeds; a clip the clipboard
        // rejects shows the error toast instead.
        try {
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareSelectedItems() {
        String shareText = ShareTextUtil.prepareText(adapter.getSelectedItems());

        // Hands the selected text to EmailUtils with the address and subject from string
        // resources, prefixed by the app name on its own line.
        EmailUtils.sendShare(getContext(),
                new String[]{getContext().getResources().getString(R.string.feedback_email)},
                getContext().getResources().getString(R.string.feedback_subject),
                getContext().getString(R.string.app_name) + "\n" + shareText);
    }
}
