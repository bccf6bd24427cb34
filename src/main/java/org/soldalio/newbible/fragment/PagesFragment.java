/*
 * Hosts the paged reading screen: a ViewPager gets its page count from the chapter cache or, if
 * the cache reports none, from an asynchronous database query, and then opens at the page saved in
 * settings. Each page selection updates the toolbar title from the chapter cached for that
 * position. On a background thread it also saves the position, pauses audio playing another page
 * and records the chapter as recent. Audio playback drives the pager the other way through a
 * SoundPageListener registered with SoundHelper, which turns pages and posts verse events over the
 * EventBus. Tapping the title opens a contents overlay held by ContentViewHolder in place of the
 * toolbar, and the overlay's open chapter survives state saving through four bundle keys.
 */
package org.soldalio.newbible.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dialog.WaitAudioDialog;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.ShowAudioWaitDialogEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.content.ContentViewHolder;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public class PagesFragment extends BaseFragment {

    @BindView(R.id.pagesViewPager) ViewPagerCustomDuration pagesViewPager;
    @BindView(R.id.contentContainer) View contentContainer;

    /**
     * Stays null until a page count is known; the sound callbacks check it before touching the
     * pager.
     */
    private PageFragmentAdapter adapter;
    /**
     * Set while audio turns the page itself, so the page selection this causes does not start
     * PowerManagerService; cleared in the 500 ms task of onNextSoundPageUiThread.
     */
    private boolean lockPowerManager = false;
    private ChapterDBService chapterDBService;
    private ContentViewHolder contentViewHolder;
    private View contentView;
    private SoundPageListener soundPageListener;
    /**
     * True after the one-time title animation has run; while set, titles are shown bold and a
     * content click first restores the plain style.
     */
    private boolean customTitleView = false;
    /**
     * Last title built by updateTitle, reused as plain text when the custom style is cleared.
     */
    private String currentTitle = "";
    VectorCompatTextView toolbarTitle;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    /**
     * Fills the toolbar with the pages menu, shows the content button and blanks the stock title
     * because the custom toolbarTitle view carries the chapter name; initMainToolbar then wires
     * the buttons.
     */
    public void inflateToolbarMenu(Toolbar toolbar){
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        initMainToolbar();
    }

    @Override
    protected void initActions() {
        // Listeners go first because initListeners also fetches chapterDBService, which the
        // database path below needs.
        initListeners();

        ScreenUtil.hideKeyboard(getActivity());
        int pageCount = ChapterCache.getInstance().getPageCount();
        // A cached count builds the pager at once and returns, so the scroll duration and the
        // delayed keyboard hiding below run only on the database path.
        if (pageCount > 0) {
            setAdapter(pageCount);
            return;
        } else {
            // The count query runs on the schedulers RxUtil supplies and builds the adapter when
            // the count arrives.
            chapterDBService.getPagesCountObservable()
                    .compose(RxUtil.<Integer>applyNetSchedulers())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer count) {
                            setAdapter(count);
                        }
                    });
        }

        pagesViewPager.setScrollDurationFactor(4d);
        ScreenUtil.hideKeyboard(getActivity());
        // The keyboard is hidden again half a second later; the null check covers the views having
        // been unbound in the meantime.
        pagesViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pagesViewPager == null) return;
                ScreenUtil.hideKeyboard(getActivity());
            }
        },500);
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        // The title is refreshed only once initMainToolbar has found toolbarTitle.
        inflateToolbarMenu(toolbar);
        if(toolbarTitle != null) updateTitle();
    }

    private void initListeners() {
        initSoundPageListener();
        // Three pages on each side are kept alive only after 3 s, so the first load runs with the
        // pager's default limit of one.
        pagesViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pagesViewPager == null) return;
                pagesViewPager.setOffscreenPageLimit(3);
            }
        },3000);
        chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);

        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // Skipped while audio is turning the page, see lockPowerManager.
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }
                // Compared before updateTitle saves the new position, so the saved value is still
                // the page shown before this change; the back stack is cleared only when the pager
                // actually moved away from it.
                if (position != settings.getLastPage()) {
                    BackStackService.getInstance().clear();
                }
                if (mNavigationHandler != null) {
                    mNavigationHandler.setBackPressedListener(null);
                }
                // Other listeners learn the new position before the title and the saved page are
                // updated.
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });
    }

    /**
     * Uses a 600 ms delay before the position event.
     */
    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    /**
     * Jumps without animation to the page saved in settings and, after delay milliseconds, posts
     * UpdatePagePositionEvent(true); setAdapter passes 1000 ms, the overlay's close callback uses
     * the 600 ms default.
     */
    public void moveToNewPosition(long delay) {
        pagesViewPager.setCurrentItem(settings.getLastPage(), false);
        pagesViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdatePagePositionEvent(true));
            }
        }, delay);
    }

    /**
     * Called from both onCreateView and inflateToolbarMenu; each click subscription is added to
     * the fragment's disposables, and each button lookup is null-checked because a toolbar may
     * lack it.
     */
    private void initMainToolbar() {
        toolbarTitle = (VectorCompatTextView) mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        // ORs the underline flag into the existing paint flags, keeping the others.
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);
        if (contentView != null) {
            addDisposable(RxView.clicks(contentView).subscribe(ignored -> onContentClick()));
        }
        if (favoritesButton != null) {
            addDisposable(RxView.clicks(favoritesButton).subscribe(ignored -> {
                // Leaving the page view for favorites or search first empties the back stack.
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
            }));
        }
        if (searchButton != null) {
            addDisposable(RxView.clicks(searchButton).subscribe(ignored -> {
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(SearchFragment.class, true, null);
            }));
        }
    }

    /**
     * The callback may arrive off the main thread, so it is forwarded through runOnUiThread and
     * dropped once the fragment has no activity; registration with SoundHelper waits 1.5 s after
     * setup.
     */
    private void initSoundPageListener() {
        soundPageListener = new SoundPageListener() {
            @Override
            public void onNextSoundPage(final int page, final int position) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onNextSoundPageUiThread(page, position);
                    }
                });
            }
        };
        pagesViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundHelper.getInstance().setSoundPageListener(soundPageListener);
            }
        }, 1500);
    }

    /**
     * Opens the contents overlay: any custom title style is cleared first, the toolbar is hidden
     * in OVERLAP mode, the drawer is locked and back presses go to the overlay; the callback built
     * in onCreateView reverses these steps.
     */
    private void onContentClick() {
        if(customTitleView) clearCustomTitleViewStyle();
        if (contentViewHolder == null) return;
        BackStackService.getInstance().clear();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    /**
     * Moves the pager to the page audio is reading, then tells the pages which verse plays.
     * Example: with 10 pages, page 12 is clamped to 9; if the pager shows 7, the lock is set and
     * the switch to 9 happens after 200 ms. At 500 ms page 7 gets SoundStopPageEvent, page 9 gets
     * SoundNextVerseEvent with pageChanged true, and the lock is released.
     */
    private void onNextSoundPageUiThread(int page, int position) {
        // The pager has no adapter while the page count is still loading.
        if (adapter == null) return;
        int count = adapter.getCount();
        page = Math.min(count - 1, page);
        // Captured now so the delayed task can stop sound on the page that was showing before the
        // switch.
        int currentPage = pagesViewPager.getCurrentItem();
        boolean pageChanged = page != pagesViewPager.getCurrentItem();
        if (pageChanged) {
            lockPowerManager = true;
            final int finalPage = page;
            pagesViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagesViewPager.setCurrentItem(finalPage);
                }
            }, 200);
        }

        final int finalPage = page;
        pagesViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) return;
                if (finalPage != currentPage)
                    EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
                // A verse whose reading was paused within the delay no longer puts the page's
                // buttons back into the playing state.
                if (SoundHelper.getInstance().isPlay())
                    EventBus.getDefault().post(new SoundNextVerseEvent(position, finalPage, pageChanged));
                lockPowerManager = false;
            }
        }, 500);
    }

    @SuppressLint("RestrictedApi")
    private void preparePageToolbarState() {
        // Day and night mode pick different icon colors; the same color tints both the text and
        // the compound drawable.
        int color = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
    }

    /**
     * Persists the pager's current item as the last page; it runs on updateTitle's worker thread.
     */
    private void savePagePosition() {
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }

    /**
     * Title text is the chapter title and number joined by a space, looked up in ChapterCache by
     * pager position; the text is left unchanged when the cache has no chapter there.
     */
    private void updateTitle() {
        if(pagesViewPager == null) return;
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(pagesViewPager.getCurrentItem());
        if (toolbarTitle != null && chapter != null) {
            currentTitle = chapter.getTitle() + " " + chapter.getNum();
            if(customTitleView){
                toolbarTitle.setText(Html.fromHtml("<b>" + currentTitle + "</b>"));
            } else {
                toolbarTitle.setText(currentTitle);
            }
        }
        // The rest runs on a new thread: the position is saved, a missing sound listener is
        // recreated, audio playing a different page is paused, and the chapter id is recorded in
        // LastChaptersService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int currentPage = pagesViewPager.getCurrentItem();
                savePagePosition();
                if (soundPageListener == null) {
                    initSoundPageListener();
                }
                if (SoundHelper.getInstance().getCurrentPage() != currentPage) {
                    SoundHelper.getInstance().pause();
                }
                if (chapter != null)
                    LastChaptersService.getInstance().putChapterID(chapter.getId());
                System.gc();
            }
        }).start();
    }

    /**
     * Any exception while building or attaching the adapter is swallowed; if no adapter was
     * created, the title is left alone.
     */
    protected void setAdapter(int pageCount) {
        try {
            adapter = new PageFragmentAdapter(getChildFragmentManager(), pageCount);
            pagesViewPager.setAdapter(adapter);
            // After attaching, jumps to the saved page and posts the position event a second
            // later.
            moveToNewPosition(1000);
        } catch (Exception ignored) {
        }
        if (adapter == null) return;
        updateTitle();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        initMainToolbar();
        SoundHelper.getInstance().init(getActivity());
        // On every callback the toolbar, its shadow and the drawer come back, and back presses
        // still go to the overlay; moveToNewPosition runs only when the flag is true.
        contentViewHolder = new ContentViewHolder(contentContainer, visible -> {
            if (visible) moveToNewPosition();
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(contentViewHolder);
        });
        // Restoring the overlay goes in stages, each needing the one before: shown, then a chapter
        // id of at least 1 opens its sub-chapter list, then a chapter number of at least 1 opens
        // its text. Missing keys read as false or 0 and stop early.
        if(savedInstanceState == null) return;
        if(!savedInstanceState.getBoolean("contentShow", false)) return;
        onContentClick();
        // Back handling is pointed at the overlay again 100 ms later.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNavigationHandler != null) {
                    mNavigationHandler.setBackPressedListener(contentViewHolder);
                }
            }
        }, 100);

        long contentChapterId = savedInstanceState.getLong("contentChapterId", 0);
        if(contentChapterId < 1 ) return;
        String contentChapterTitle = savedInstanceState.getString("contentChapterTitle");
        contentViewHolder.openSubChapterView(contentChapterId, contentChapterTitle);

        int contentChapterNum = savedInstanceState.getInt("contentChapterNum", 0);
        if(contentChapterNum < 1) return;
        contentViewHolder.openTextChapterView(contentChapterId, contentChapterTitle, contentChapterNum);
    }


    @Override
    public void onDestroy() {
        // Releases the sound listener and the overlay and clears SoundHelper with false before the
        // base class finishes destruction.
        soundPageListener = null;
        contentViewHolder = null;
        SoundHelper.getInstance().clear(false);
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current audio page and verse through the listener, so the pager catches up
        // with playback that went on while the fragment was paused.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(), SoundHelper.getInstance().getCurrentPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(SettingsChangeEvent ignored) {
        updateBackgroundColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowAudioWaitDialogEvent ignored) {
        WaitAudioDialog.show(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent ignored) {
        // Asks the current page to hide its selection when the drawer opens; skipped once the
        // views are unbound.
        if(pagesViewPager == null || pagesViewPager.getCurrentItem() < 0) return;
        EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent ignored) {
        // The swipe hint closing starts the content title animation.
        animateContentButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The four keys are read back in stages by onCreateView.
        outState.putBoolean("contentShow", contentViewHolder.isShow());
        outState.putLong("contentChapterId", contentViewHolder.getChapterId());
        outState.putInt("contentChapterNum", contentViewHolder.getChapterNum());
        outState.putString("contentChapterTitle", contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the pager's child fragments are not restored from
        // this bundle and the adapter builds them again.
        outState.remove("android:support:fragments");
    }

    /**
     * Runs only while the settings flag is on; one second after the hint hides, the flag is turned
     * off and saved before the animator starts, so the animation plays once.
     */
    private void animateContentButton(){
        if (!settings.isAnimateContentTitle()) return;
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || contentView == null) return;
                customTitleView = true; // set flag before settings.setAnimateContentTitle(false);
                settings.setAnimateContentTitle(false);
                settings.save();
                new ContentTitlePageAnimator(toolbarTitle).start();
            }
        }, 1000);
    }

    /**
     * Returns the title to 20 sp plain text, undoing the bold markup updateTitle adds while
     * customTitleView is set.
     */
    private void clearCustomTitleViewStyle(){
        customTitleView = false;
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        toolbarTitle.setText(currentTitle);
    }
}
