/*
 * Shows favorites as tabbed pages: all favorites, the favorites of one book, or those of one
 * folder. The "allFavorites" and "folderId" arguments and the saved book-list setting pick the
 * mode. Each init path sets the title and loads page data through FolderPageCache on background
 * schedulers, and only after that load builds the pager adapter and tabs. The fragment swaps the
 * shared toolbar for its own local one, and search text goes both to the adapter and to the event
 * bus. A DoOpenMainActivityEvent hides this screen and restores the shared toolbar before opening
 * the pages fragment.
 */
package org.soldalio.newbible.fragment;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.FolderPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class FolderFragment extends ContentSearchFragment {

    @BindView(R.id.appBarLayout)
    View appBarLayout;

    @BindView(R.id.localToolbar)
    Toolbar localToolbar;

    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.shadow)
    View shadow;

    private FolderPageFragmentAdapter adapter;

    /**
     * True when showing all favorites rather than one book or folder; it is passed to the pager
     * adapter.
     */
    private boolean allFavorites;

    /**
     * True in folder mode and false in book mode; it is passed to the pager adapter together with
     * rootId.
     */
    private boolean folder;

    /**
     * Id handed to the pager adapter: the book id in book mode, and in folder mode either the
     * given id or the folder's server id.
     */
    private long rootId;

    /**
     * These menu items are set only by initAllFavoritesToolbar and stay null otherwise.
     */
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;

    @Override
    protected int getMenu() {
        // The all-favorites menu, with its list-type buttons, is used only when the all-favorites
        // setting is on.
        if (settings.isAllFavorites()) {
            return R.menu.menu_folders;
        }
        return super.getMenu();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder;
    }

    @Override
    protected void initActions() {
        updateListButtons();
        setToolbarShadowVisibility(false);
        appBarLayout.setBackgroundResource(getToolBarBackgroundResource());
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        initSearchToolbar(localToolbar);
        ColorUtil.getInstance().prepareIconMode(searchView);
        allFavorites = false;
        // -1 means no folder. With neither a folder id nor the all-favorites flag, the method
        // stops before the toolbar switch below, so the shared toolbar stays shown.
        long id = -1L;
        if (getArguments() != null) {
            allFavorites = getArguments().getBoolean("allFavorites", false);
            id = getArguments().getLong("folderId", -1);
        }
        if (id < 0 && !allFavorites) {
            return;
        }

        if (allFavorites) {
            initAllFavorites();
        } else {
            rootId = id;
            // For the same id, the saved setting decides between book pages and folder pages.
            if (settings.isFavoritesBookList()) {
                folder = false;
                initBook(id);
            } else {
                folder = true;
                initFolder(id);
            }
        }
        updateToolbarState(localToolbar);
        // The shared toolbar is hidden because the local toolbar bound above replaces it.
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Runs from the async load callbacks, so it returns when the fragment is no longer added; the
     * child fragment manager and the context need it attached.
     */
    private void initAdapter() {
        if (!isAdded()) return;
        adapter = new FolderPageFragmentAdapter(getChildFragmentManager(), rootId, folder, allFavorites);
        viewPager.setAdapter(adapter);
        pagerTabs.setupWithViewPager(viewPager);
        // Tabs get custom views from the adapter after setupWithViewPager has created one tab per
        // page.
        for (int i = 0; i < pagerTabs.getTabCount(); i++) {
            TabLayout.Tab tab = pagerTabs.getTabAt(i);
            if (tab != null)
                tab.setCustomView(adapter.getCustomTabView(pagerTabs, i));
        }

        int color = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), color));

        // When the user returns through the favorites back stack, the saved page position is
        // reopened.
        if (BackStackService.getInstance().isFavoritesStack()) {
            viewPager.setCurrentItem(BackStackService.getInstance().getPagerPosition());
        }
    }

    private void initAllFavorites() {
        localToolbar.setTitle(R.string.favorites_title);
        addDisposable(FolderPageCache.getInstance().loadAllFavoritesObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(o -> initAdapter()));
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(getMenu());
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        } else {
            // A missing search item, or an action view that is not a SearchView, throws here. The
            // exception is ignored, so the toolbar still gets its back icon.
            try {
                MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
                if (isExpandSearch()) {
                    searchItem.expandActionView();
                }
                SearchView searchItemView = (SearchView) MenuItemCompat.getActionView(searchItem);
                ColorUtil.getInstance().prepareIconMode(searchItemView);
            } catch (Exception e) {
            }
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    protected void initSearchToolbar(Toolbar toolbar) {
        super.initSearchToolbar(toolbar);
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        }
    }

    /**
     * The two list-type buttons each store book-list or folder-list mode and then go back one
     * screen.
     */
    private void initAllFavoritesToolbar(Toolbar toolbar) {
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();
        toolbar.findViewById(R.id.listFoldersButton).setOnClickListener(view -> {
            settings.setFavoritesBookList(false);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.listBooksButton).setOnClickListener(view -> {
            settings.setFavoritesBookList(true);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initBook(long id) {
        Chapter chapter = ChapterCache.getInstance().getChapterById(id);
        if (chapter == null) return;
        localToolbar.setTitle(chapter.getTitle());
        addDisposable(FolderPageCache.getInstance().loadModelsByBookIdObservable(id)
                .compose(RxUtil.applyNetSchedulersSingle()).subscribe(o -> initAdapter()));
    }

    private void initFolder(long id) {
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        Folder folder = folderDBService.readById(id);
        if (folder == null) return;
        // Folder id 0 gets a resource title and keeps the given id as its root. Other folders use
        // their server id as root and their own title. Pages load by server id in both cases.
        if (folder.getId() == 0) {
            localToolbar.setTitle(R.string.default_folder_title);
            rootId = id;
        } else {
            rootId = folder.getServer_id();
            localToolbar.setTitle(folder.getTitle());
        }
        addDisposable(FolderPageCache.getInstance().loadModelsByFolderIdObservable(folder.getServer_id())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(o -> initAdapter()));
    }

    @Override
    protected void onChapterSelect(Chapter chapter) {
        onNewSearch(chapter.getTitle());
    }

    /**
     * The adapter may still be null before the load finishes, but the search event is posted
     * anyway.
     */
    private void onNewSearch(String key) {
        if (adapter != null) {
            adapter.setSearchText(key);
        }
        EventBus.getDefault().post(new ChapterSearchEvent(key));
    }

    /**
     * Hides this screen's views and restores the shared toolbar in OVER mode and visible, then
     * opens PagesFragment as the new root. Nothing happens without an activity or a navigation
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoOpenMainActivityEvent event) {
        if (getActivity() != null && mNavigationHandler != null) {
            settings.setKillProcess(false);
            appBarLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            onDestroy();
            mNavigationHandler.openRootFragment(PagesFragment.class, null);
        }
    }

    /**
     * Colors the all-favorites icon as active, with separate day and night colors, and the two
     * list icons as inactive. While the menu items are still null, the exception is ignored and
     * nothing changes.
     */
    private void updateListButtons() {
        try {
            int allFavoritesColorId = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), allFavoritesColorId);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), R.color.folder_button_type_inactive);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }

    @Override
    protected void onSearch(String query) {
        onNewSearch(query);
    }
}
