/*
 * Holds the last search's results, its scope and the scroll position in a singleton, with no
 * locking.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.SearchType;

/**
 * Keeps the last search results, their scope and the list position in memory, so the search
 * screen shows them again when it is reopened.
 */
public class SearchCache {

    private List searchResult = new ArrayList();
    /**
     * -1 means no position has been saved.
     */
    private int listPosition = -1;
    private SearchType searchType = SearchType.ALL;

    private SearchCache() {
    }

    public static SearchCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Never null: an empty list until a search has run.
     */
    public List getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List searchResult) {
        // Null becomes a new empty list, so getSearchResult never returns null through this
        // setter.
        this.searchResult = searchResult == null ? new ArrayList() : searchResult;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    /**
     * Never null: ALL until a search has run.
     */
    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    private static class SingletonHelper {
        private static final SearchCache INSTANCE = new SearchCache();
    }
}
