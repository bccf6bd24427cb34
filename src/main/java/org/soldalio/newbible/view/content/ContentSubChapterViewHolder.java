/*
 * Shows the list of integers for one chapter. show records the chapter id and title, sets the
 * toolbar and header titles, builds a six-column ContentSubAdapter and loads the integers from
 * TextDBService asynchronously. A tap takes the integer at that position, starts loading page
 * models for that chapter and value through TextDataService, and asks the navigation handler to
 * open the text chapter view. onItemClick relies on chapterId and chapterTitle, so show must run
 * before any tap.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSubChapterViewHolder {
    protected long chapterId;
    private ContentSubAdapter adapter;
    private View rootView;
    protected String chapterTitle;
    private ContentNavigationHandler navigationHandler;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // The divider colour is chosen once at construction from the day-mode setting.
        divider.setBackgroundResource(
                Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(
                recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void initRecyclerView() {
        adapter = new ContentSubAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Results arrive on the schedulers chosen by RxUtil.applyNetSchedulers and go to updateList,
     * which fills the adapter built in initRecyclerView.
     */
    private void loadModels(long chapterId) {
        TextDBService service = DaoServiceFactory.getInstance()
                .getService(TextDBService.class);
        service.getChapterTextListObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(result -> updateList(result));
    }

    /**
     * Ignores results that arrive before an adapter exists.
     */
    private void updateList(List<Integer> result) {
        if (adapter == null) {
            return;
        }
        adapter.setItemsList(result);
        adapter.notifyDataSetChanged();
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
        // The adapter item at pos is itself the integer passed on as position.
        int position = adapter.getModel(pos);

        TextDataService.doLoadPageModels(chapterId, position);
        navigationHandler.openTextChapterView(chapterId, chapterTitle, position);
    }

    /**
     * Skips the update when the title view is not bound.
     */
    protected void setTitle(String title) {
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(title);
    }

    public void show(long chapterId, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterTitle = title;
        rootView.setVisibility(View.VISIBLE);
        updateToolbarTitle();
        // initRecyclerView then replaces this linear manager with a grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initRecyclerView();
        loadModels(chapterId);
        setTitle(title);
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.contents_title_chapters);
    }
}
