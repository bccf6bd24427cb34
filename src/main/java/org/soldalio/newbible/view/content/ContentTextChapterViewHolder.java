/*
 * Shows a six-column grid for one chapter number within a chapter, filled from a Cursor that
 * TextDBService delivers asynchronously. A tap stores the page position from ChapterCache as the
 * last page in Settings. It then tells BackStackService which text position to open, with
 * animation, closes the cursor and hands control to the navigation handler. show creates the
 * adapter and sets chapterId and chapterNum, so it must run before any tap.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentTextChapterAdapter;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentTextChapterViewHolder {
    private View rootView;
    private Settings settings;

    private ContentNavigationHandler navigationHandler;
    private long chapterId;
    private int chapterNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    private ContentTextChapterAdapter textChapterAdapter;

    public ContentTextChapterViewHolder(View rootView,
                                        ContentNavigationHandler navigationHandler) {
        settings = Settings.getInstance();
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        BaseRecyclerViewAdapter.addTopSpaceDecoration(
                recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    /**
     * Hands the loaded cursor to the adapter built in show and redraws the grid.
     */
    private void initAdapter(Cursor cursor) {
        textChapterAdapter.setCursor(cursor);
        textChapterAdapter.notifyDataSetChanged();
    }

    protected int getSpanCount() {
        return 6;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    protected void onItemClick(int pos) {
        // Taps are ignored once the adapter reports its cursor as closed.
        if(textChapterAdapter.isCloseCursor()){
            return;
        }
        // The page is derived from the chapter id and number, not from the tapped item. It is
        // saved before navigating.
        int position = ChapterCache.getInstance().getPosition(chapterId, chapterNum);
        settings.setLastPage(position);
        settings.save();

        // The item's rank is shifted down by one; for example, a rank of 5 is stored as text page
        // position 4.
        BackStackService.getInstance().setTextPagePosition(textChapterAdapter.getRank(pos) - 1);
        BackStackService.getInstance().setAnimate(true);
        settings.setKillProcess(false);
        // The cursor is closed before leaving this view.
        textChapterAdapter.closeCursor();

        navigationHandler.onTextSelect();
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void show(long chapterId, int chapterNum, String chapterTitle) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        rootView.setVisibility(View.VISIBLE);

        navigationHandler.setToolbarTitle(R.string.contents_title_verse);

        // The cast relies on the default item animator being a SimpleItemAnimator. Turning off
        // change animations stops the cross-fade when the whole data set is refreshed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A fresh adapter is built on every show, so a cursor closed by an earlier tap is not
        // reused.
        textChapterAdapter = new ContentTextChapterAdapter(this::onItemClick);
        recyclerView.setAdapter(textChapterAdapter);

        TextDBService service = DaoServiceFactory.getInstance()
                .getService(TextDBService.class);

        service.getContentTextCursorObservable(chapterId, chapterNum)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(result -> initAdapter(result));

        setTitle(chapterTitle);
    }
}
