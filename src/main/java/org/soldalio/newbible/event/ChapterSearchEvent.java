/*
 * Posted with the search text, which its subscribers read through getSearchText().
 */
package org.soldalio.newbible.event;

/**
 * Carries the text typed in the favourites search to its pages.
 */
public class ChapterSearchEvent {

    private String searchText;

    public ChapterSearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
