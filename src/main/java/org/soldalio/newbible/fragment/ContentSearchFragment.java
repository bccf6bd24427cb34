/*
 * Adds a toolbar search with chapter suggestions. initSearchToolbar inflates the menu and takes
 * the SearchView from its searchView item. It attaches a ContentSearchAdapter for suggestions and
 * links text changes to ChapterCache results through a debounced Rx chain registered with
 * addDisposable. Subclasses must implement onSearch, and may change the menu, the initial
 * expansion, the initial query, the hint source and the reaction to a chosen chapter.
 */
package org.soldalio.newbible.fragment;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public abstract class ContentSearchFragment extends BaseFragment {

    /**
     * Stays null until initSearchToolbar finds the action view, and stays null if the menu has no
     * searchView item.
     */
    protected SearchView searchView;
    private ContentSearchAdapter adapter;

    private void changeCursor(Cursor cursor) {
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on an io thread from the search chain. The returned cursor is delivered on the main
     * thread.
     */
    protected Observable<Cursor> getHintModels(@NonNull String name) {
        return ChapterCache.getInstance().searchObservable(name);
    }

    protected int getMenu() {
        return R.menu.menu_content;
    }

    protected void initSearchToolbar(Toolbar toolbar) {
        /**search view*/
        toolbar.inflateMenu(getMenu());
        final MenuItem menuItem = toolbar.getMenu().findItem(R.id.searchView);
        // If the menu has no search item or no action view, the method returns before the adapter
        // and subscription are created.
        if (menuItem == null) {
            return;
        }
        if (isExpandSearch()) {
            menuItem.expandActionView();
        }
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        if (searchView == null) {
            return;
        }
        adapter = new ContentSearchAdapter(toolbar.getContext(), null);
        searchView.setSuggestionsAdapter(adapter);
        searchView.setFocusable(false);
        // The subclass sets its initial query before the subscription below exists. That is why
        // skip(1) only has to drop the single value replayed on subscribe.
        prepareSearchView(searchView);
        // The adapter starts with an empty cursor that has an _id column and a TITLE column, so no
        // suggestions show until a search returns.
        adapter.changeCursor(new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"}));
        adapter.notifyDataSetChanged();
        // skip(1) drops the current text that queryTextChanges emits on subscribe. Typing is then
        // debounced for 500 ms. Old suggestions are cleared on the main thread. onSearch runs on
        // an io thread, so overrides must not touch views directly. switchMap drops results from
        // queries that have been replaced.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(s -> onSearch(s))
                .switchMap(query -> getHintModels(query))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> changeCursor(o)));

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The suggestion's item id is used as the chapter id. If the id is unknown, the
                // query is left alone, but the click is still consumed by returning true.
                long _id = adapter.getItemId(position);
                Chapter chapter = ChapterCache.getInstance().getChapterById(_id);
                if (chapter != null) {
                    // Setting the title with submit=true also emits a text change, which runs
                    // through the search chain after the 500 ms debounce.
                    searchView.setQuery(chapter.getTitle(), true);
                    onChapterSelect(chapter);
                }
                return true;
            }
        });
    }

    protected boolean isExpandSearch() {
        return false;
    }

    protected void onChapterSelect(Chapter chapter) {

    }

    protected abstract void onSearch(String query);

    protected void prepareSearchView(SearchView searchView) {
        // The default clears the query with submit=true before the subscription starts.
        searchView.setQuery("", true);
    }
}
