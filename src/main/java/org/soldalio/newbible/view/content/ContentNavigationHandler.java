/*
 * Callbacks that the contents levels use to go deeper, retitle the toolbar or report a chosen
 * verse.
 */
package org.soldalio.newbible.view.content;

import androidx.annotation.StringRes;

/**
 * Moves between the levels of the contents: books, chapter numbers of a book, verse numbers of a
 * chapter, and the chosen verse.
 */
public interface ContentNavigationHandler {
    void openSubChapterView(long chapterId, String title);

    void openTextChapterView(long chapterId, String title, int chapterNum);

    void setToolbarTitle(@StringRes int titleRes);

    void onTextSelect();
}
