/*
 * Owns the toolbar holder and the three level holders of the contents, and records the path chosen
 * so far in chapterId, chapterNum and chapterTitle. The level holders call back through
 * ContentNavigationHandler to go deeper. The toolbar calls back through ContentToolbarListener for
 * back, filter and book search. show always reopens on the books. Back steps up one level and
 * clears the id of the level it leaves.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;

/**
 * The contents overlay of the reader: books, then the chapter numbers of a book, then the verse
 * numbers of a chapter. Back steps up one level and closes the overlay from the books. The
 * listener hears when it closes, with true when a verse was chosen.
 */
public class ContentViewHolder implements ContentNavigationHandler,
        BaseFragment.NavigationHandler.BackPressedListener, ContentToolbarViewHolder.ContentToolbarListener {
    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.contentRootContainer)
    View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer)
    View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer)
    View contentTextContainer;

    private View contentContainer;
    private ContentHideListener hideListener;
    private ContentToolbarViewHolder toolbarViewHolder;
    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterViewHolder;
    private ContentTextChapterViewHolder textChapterViewHolder;

    /**
     * 0 means no book is chosen. It is set by openSubChapterView and cleared on show, on hide and
     * when going back from the chapter level.
     */
    private long chapterId;
    /**
     * 0 means no chapter is chosen. It is set by openTextChapterView and cleared like chapterId,
     * and also when going back from the verse level.
     */
    private int chapterNum;
    /**
     * Never cleared, so it keeps the last book title after going back or closing.
     */
    private String chapterTitle;

    public interface ContentHideListener {
        void onContentHide(boolean textSelected);
    }

    public ContentViewHolder(View contentContainer, ContentHideListener hideListener) {
        ButterKnife.bind(this, contentContainer);
        this.contentContainer = contentContainer;
        this.hideListener = hideListener;
        toolbarViewHolder = new ContentToolbarViewHolder(toolbarContainer, this);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterViewHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterViewHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
        // Hidden until show is called.
        contentContainer.setVisibility(View.GONE);
    }

    public void show() {
        chapterId = 0;
        chapterNum = 0;
        // The background is read on each show, so a day or night change since the last show takes
        // effect.
        contentContainer.setBackgroundColor(ColorUtil.getBackgroundColor());
        contentContainer.setVisibility(View.VISIBLE);
        // Deeper levels are hidden so the overlay always reopens on the book level.
        subChapterViewHolder.hide();
        textChapterViewHolder.hide();
        rootViewHolder.show();
        toolbarViewHolder.setTitle(R.string.contents_title, true);
    }

    public boolean isShow() {
        return contentContainer.getVisibility() == View.VISIBLE;
    }

    private void hide(boolean textSelected) {
        // Hides the keyboard in case the search box had focus.
        ScreenUtil.hideKeyboard(contentContainer);
        contentContainer.setVisibility(View.GONE);
        chapterId = 0;
        chapterNum = 0;
        hideListener.onContentHide(textSelected);
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    @Override
    public void openSubChapterView(long chapterId, String title) {
        this.chapterId = chapterId;
        this.chapterTitle = title;
        // Opening a book, from the list or from search, drops any verse level left open.
        textChapterViewHolder.hide();
        subChapterViewHolder.show(chapterId, title);
    }

    @Override
    public void openTextChapterView(long chapterId, String title, int chapterNum) {
        this.chapterNum = chapterNum;
        // Only chapterNum is stored. chapterId keeps the book id set by openSubChapterView. With
        // title "John" and chapterNum 3 the verse level is headed "John 3".
        textChapterViewHolder.show(chapterId, chapterNum, title + " " + chapterNum);
    }

    @Override
    public void setToolbarTitle(@StringRes int titleRes) {
        toolbarViewHolder.setTitle(titleRes, false);
    }

    @Override
    public void onTextSelect() {
        hide(true);
    }

    /**
     * Closes the search first, then the verse level, then the chapter level, then the overlay.
     */
    @Override
    public boolean skipBackPressed() {
        // Returns false while the overlay is hidden, so the caller handles back itself.
        if (!isShow()) {
            return false;
        }
        if (toolbarViewHolder.isSearchShow()) {
            toolbarViewHolder.showSearch(false);
        } else if (textChapterViewHolder.isShow()) {
            chapterNum = 0;
            textChapterViewHolder.hide();
            // Restores the chapter level's toolbar title after leaving the verses.
            subChapterViewHolder.updateToolbarTitle();
        } else if (subChapterViewHolder.isShow()) {
            chapterId = 0;
            subChapterViewHolder.hide();
            toolbarViewHolder.setTitle(R.string.contents_title, true);
        } else {
            hide(false);
        }
        // Every open state takes the back press.
        return true;
    }

    @Override
    public void onToolbarBack() {
        // Toolbar back behaves exactly like system back. Its return value is not needed.
        skipBackPressed();
    }

    @Override
    public void onFilterChange() {
        rootViewHolder.doFilter();
    }

    @Override
    public void onBookSelect(Chapter chapter) {
        openSubChapterView(chapter.getId(), chapter.getTitle());
    }
}
