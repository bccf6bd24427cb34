/*
 * Shows the top-level contents grid. The chapter list from ChapterCache and the last-chapter
 * models from LastChaptersService feed a ContentRootAdapter, filtered by the content type stored
 * in Settings. A tap on a chapter asks the navigation handler to open its sub-chapter view. The
 * constructor and show both rebuild the adapter, so reopening reads fresh data, while doFilter
 * only reapplies the filter.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

public class ContentRootViewHolder {
    private View rootView;
    private Settings settings = Settings.getInstance();

    private ContentNavigationHandler navigationHandler;
    @BindView(R.id.contentsRootRecyclerView)
    RecyclerView contentsRootRecyclerView;
    private ContentRootAdapter adapter;

    public ContentRootViewHolder(View rootView,
                                 ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this,rootView);
        this.navigationHandler = navigationHandler;
        this.rootView = rootView;
        initView();
        // Added once here rather than in initView, which runs again on every show.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(
                contentsRootRecyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    private Context getContext(){
        return rootView.getContext();
    }

    /**
     * lastCount is handed to ContentsGridLayoutManager; initView passes the count of last-chapter
     * models.
     */
    private void initRecyclerView(int lastCount) {
        // A second layout manager replaces the plain grid set in initView. It is given the
        // last-model count that ContentsGridLayoutManager takes.
        contentsRootRecyclerView.setLayoutManager(
                new ContentsGridLayoutManager(getContext(),getSpanCount(),lastCount));
        contentsRootRecyclerView.setAdapter(adapter);
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // A plain grid and a null adapter are set first, which detaches any old adapter before the
        // new one is built.
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        contentsRootRecyclerView.setAdapter(null);
        adapter = new ContentRootAdapter(
                ChapterCache.getInstance().getChapterList(),
                LastChaptersService.getInstance().getLastChaptersModels(),
                this::onItemClick);
        initRecyclerView(adapter.getLastModelsCount());
    }

    /**
     * Column count shared by both layout managers and the top-space decoration. Subclasses may
     * override it.
     */
    protected int getSpanCount() {
        return 2;
    }

    protected void onItemClick(int pos) {
        Chapter model = adapter.getModel(pos);
        // Positions without a chapter model are ignored.
        if(model == null){
            return;
        }
        navigationHandler.openSubChapterView(model.getId(),model.getTitle());
    }

    /**
     * Reapplies the stored filter to the existing adapter without reloading data.
     */
    public void doFilter(){
        if(adapter == null){
            return;
        }
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    public void show(){
        rootView.setVisibility(View.VISIBLE);
        initView();
    }
}
