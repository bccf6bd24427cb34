/*
 * Shows one chapter page of text in a vertical RecyclerView and lets the user select verses or
 * character ranges to color, mark, annotate with notes, or play aloud. initActions reads the page
 * position from the arguments, resolves the chapter from ChapterCache and loads its text list
 * asynchronously. initAdapter then fills PageAdapter, and one second later postInit wires up the
 * action panel scroller, the sound button and the bottom panel. Selection state lives in
 * PageAdapter's selected set, and the action callbacks keep ActionPanelViewScroller and
 * BottomPanelHolder in step with it. EventBus events delivered on the main thread drive sound
 * progress, sync reloads, note updates and the hiding of selections.
 */
package org.soldalio.newbible.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.event.HidePageSelectionsEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.holder.BottomPanelHolder;

/**
 * Serves as the listener for its own bottom panel, action panel, back presses, sound service and
 * sound button, so all those holders call back into this one instance.
 */
public class PageFragment extends BaseFragment implements BottomPanelHolder.BottomPanelListener,
        ActionPanelListener, BaseFragment.NavigationHandler.BackPressedListener, SoundInitListener, SoundVerseListener, SoundPlayListener, SoundButtonHolder.SoundButtonHolderListener {

    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;
    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;
    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in setPageAdapter before any data arrives. It holds the text list and the selected
     * set that the action callbacks read. onDestroy sets it to null, which is why many callbacks
     * check it first.
     */
    private PageAdapter pageAdapter;
    /**
     * Stays null until postInit runs, one second after the text list is shown. Methods that
     * dereference it without a check assume postInit has already run.
     */
    private BottomPanelHolder bottomPanelHolder;
    /**
     * Created in postInit. onItemClick returns early while it is null, so verse taps are ignored
     * until the page has finished initialising.
     */
    private SoundButtonHolder soundButtonHolder;

    private TextDBService textDBService;
    private TextSpanDBService textSpanDBService;
    private StatisticsDBService statisticsDBService;

    /**
     * Page index taken from the arguments. It is -1 when the argument is missing, and then
     * initActions stops before setting anything up. It also keys the SoundHelper listener and
     * filters page-scoped events.
     */
    private int positionPage;
    private LinearLayoutManager layoutManager;

    private Chapter chapter;

    /**
     * Built in initMarkerSpanTextViewListener before setPageAdapter runs, because the adapter
     * receives it in its constructor.
     */
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    /**
     * Keeps the two spacing decorations so that onDestroy can remove them from the RecyclerView.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected void prepareBackgroundColor(View view) {
    }

    /**
     * Order matters here. The chapter must be resolved before loadData reads its id and number,
     * and markerListener must exist before setPageAdapter passes it to PageAdapter.
     */
    @Override
    protected void initActions() {
        boolean delayLoading = false;
        if (getArguments() != null) {
            positionPage = getArguments().getInt("positionPage", -1);
            delayLoading = getArguments().getBoolean("delayLoading", false);
        }
        // A negative position means the argument was missing. The fragment then stays empty, with
        // no adapter, services or layout manager.
        if (positionPage < 0) {
            return;
        }
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        chapter = ChapterCache.getInstance().getByPagePosition(positionPage);
        initMarkerSpanTextViewListener();
        setPageAdapter();
        loadData(delayLoading);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pageRecyclerView.setLayoutManager(layoutManager);
        decorationList = new ArrayList<>();
        // Adds top padding before the first row. The bottom padding on the next call is the sum of
        // button_action_size, indent_xlarge and indent_xmedium, which leaves room below the last
        // row.
        decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(pageRecyclerView, getDimenPixelSize(R.dimen.page_top_space)));
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(pageRecyclerView,
                getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge) + getDimenPixelSize(R.dimen.indent_xmedium)));
    }

    /**
     * Waits 2500 ms when delayLoading is set. initAdapter runs only on success; an error only
     * hides the progress bar.
     */
    private void loadData(boolean delayLoading){
        // Whichever subscriber branch runs, success through initAdapter or the error lambda, hides
        // the progress bar again.
        showProgress();
        addDisposable(TextDataService.getTextListObservable(chapter.getId(), chapter.getNum())
                .delay(delayLoading ? 2500 : 0, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter, throwable -> hideProgress()));
    }


    /**
     * Creates the parts that need the filled page: the action panel scroller, the span and
     * statistics services, the sound button (starting at rank 0 for this page) and the bottom
     * panel. The completion button is computed from the scroll position at once and again from the
     * stored read flag. The scroll listener then keeps it current.
     */
    private void postInit() {
        initScroller();
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        soundButtonHolder = SoundButtonHolder.create(bottomPanel, new SoundButtonModel(positionPage, 0), this, this);
        soundButtonHolder.setSoundPlayListener(this);
        updateSoundListener();

        bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, this, chapter);

        updateCompleteButtonState();
        updateCompleteReadButton();


        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCompleteButtonState();
            }
        });

    }

    /**
     * Hides progress even when the view is gone, then returns if onDestroy has already cleared
     * pageRecyclerView. The one-second postInit timer is added with addDisposable alongside the
     * fragment's other subscriptions.
     */
    private void initAdapter(List list) {
        hideProgress();
        if (pageRecyclerView == null) {
            return;
        }
        pageAdapter.setTextList(list);
        pageAdapter.notifyDataSetChanged();
        addDisposable(Single.just(true)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->postInit()));

    }

    private void setPageAdapter() {
        if (pageRecyclerView != null) {
            // Starts with a null list. initAdapter and updateAdapter supply the text later through
            // setTextList.
            pageAdapter = new PageAdapter(null, this::onItemClick, markerListener);
            pageRecyclerView.setAdapter(pageAdapter);
        }
    }


    private void initScroller() {
        if (actionPanelViewScroller == null) {
            return;
        }
        // If inflating the panel layout throws, the method returns without attaching this fragment
        // as listener and without giving the scroller the RecyclerView.
        try {
            actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        }catch (Exception e){
            return;
        }
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(pageRecyclerView);
        // Stays hidden until a verse or range is selected.
        actionPanelViewScroller.hide();
    }

    /**
     * Adapter click path with showText true. A tap on an already selected verse is therefore not
     * toggled off, but the list still redraws.
     */
    private void onItemClick(int position) {
        onItemClick(position, true);
    }

    /**
     * Ignores taps before postInit has created the sound holder. It also ignores taps on heading
     * rows, where getHead is non-null and non-zero.
     */
    private void onItemClick(int position, boolean showText) {
        if (soundButtonHolder == null) {
            return;
        }

        Text model = pageAdapter.getModel(position);
        if (model == null || (model.getHead() != null && model.getHead() != 0)) {
            return;
        }
        ScreenUtil.hideKeyboard(getActivity());
        onItemTextClick(position, showText);
    }

    /**
     * Pauses playback, then toggles the verse's rank in the selected set unless showText is true
     * and the verse is already selected. The list redraws when showText is true or the verse ends
     * up unselected. For example, on the marker path (showText false), tapping a selected verse
     * deselects it and redraws. Tapping an unselected one selects it without a full redraw.
     */
    private void onItemTextClick(int position, boolean showText) {
        updateSoundListener();
        SoundHelper.getInstance().pause();
        updateSoundButtons();

        if (!(showText && pageAdapter.isSelect(pageAdapter.getModel(position).getRank())))
            pageAdapter.onItemClickEvent(pageAdapter.getModel(position).getRank());
        boolean isSelected = pageAdapter.isSelect(pageAdapter.getModel(position).getRank());
        if (showText || !isSelected) {
            adapterNotifyDataSetChanged();
        }
        // Registers this fragment for back presses, so that Back clears the selection through
        // skipBackPressed.
        updateBackPressedListener();
        if (pageAdapter.isEmptySelectedSet()) {
            actionPanelViewScroller.hide();
        } else {
            // If this tap just removed the verse, the panel is anchored at the last row still
            // selected instead.
            if (!pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
                position = pageAdapter.getLastSelectPosition();
            }

            Text model = pageAdapter.getActionModel();
            actionPanelViewScroller.showAdd(position, model);
            actionPanelViewScroller.setSelectTextModel(pageAdapter.getModel(position));
            actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());
            soundButtonHolder.setRank(model.getRank());
        }

        updateBottomPanelHolderState();
    }

    /**
     * Swallows any exception thrown by notifyDataSetChanged, so a refresh requested while
     * RecyclerView refuses one is dropped instead of propagating.
     */
    private void adapterNotifyDataSetChanged() {
        try {
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Redraws only when selectable text mode is off and the bottom panel is visible. Otherwise a
     * play-state change leaves the list as drawn.
     */
    @Override
    public void updateSoundPlay(boolean isPlay) {
        if (getActivity() == null) {
            return;
        }

        if (pageAdapter == null || actionPanelViewScroller.isSelectableMode() ) {
            return;
        }

        if (bottomPanelHolder != null && bottomPanelHolder.isShow()) {
            try {
                pageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves to the UI thread with runOnUiThread, then shows the sound button's progress 300 ms
     * later on the button's own queue. Any exception from showProgress is dropped.
     */
    @Override
    public void startInitService(int page) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder != null
                    && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        soundButtonHolder.showProgress();
                    } catch (Exception e) {
                    }
                }, 300);
            }
        });
    }

    /**
     * Mirrors startInitService and hides the progress after the same 300 ms delay. Because both
     * use postDelayed on the same button with equal delays, a start and a complete are applied in
     * the order they arrived.
     */
    @Override
    public void completeInitService(int page) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }
            if (soundButtonHolder != null
                    && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        soundButtonHolder.hideProgress();
                    } catch (Exception e) {
                    }
                }, 300);
            }
        });
    }

    /**
     * Registers with the shared SoundHelper under positionPage. onDestroy clears the registration
     * with the same key.
     */
    private void updateSoundListener() {
        SoundHelper.getInstance().addSoundVerseListener(positionPage, this);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }

    @Override
    public void onShowFullMode() {
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    /**
     * A start or end above zero means a character range inside one verse was selected, so the
     * color is stored as a span on that verse. Otherwise the color applies to every selected
     * verse, they are saved together, and the selection is cancelled. For example, start 5 and end
     * 12 takes the span branch, while start 0 and end 0 colors whole verses.
     */
    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor actionColor, long spanId, int start, int end) {
        if (start > 0 || end > 0) {
            addItemSpan(position, spanId, start, end, ActionType.COLOR, actionColor, null);
            return;
        }

        pageAdapter.setSelectionActionAddColor(actionColor, spanId);
        textDBService.saveAll(pageAdapter.getSelectedList());
        postSelectType();
        onActionCancel();
    }

    /**
     * Scans one row past each edge of the visible range, because rows just off screen may still be
     * bound. Null holders, non-text holders and any exceptions are skipped.
     */
    @Override
    public void onHideCursors() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstPosition - 1; i <= lastPosition + 1; i++) {
            try {
                RecyclerView.ViewHolder holder = pageRecyclerView.findViewHolderForLayoutPosition(i);
                if (holder != null && holder instanceof TextPageViewHolder) {
                    ((TextPageViewHolder) holder).hideTextSelection();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same split between range and whole verse as onActionAddColor. In the whole-verse
     * case the selection is not cancelled; postSelectType decides whether the panel stays open.
     */
    @Override
    public void onActionAddType(int position, ActionType actionType, long spanId, int start, int end) {
        if (start > 0 || end > 0) {
            addItemSpan(position, spanId, start, end, actionType, null, null);
            return;
        }
        pageAdapter.setSelectionActionAddType(actionType, spanId);
        textDBService.saveAll(pageAdapter.getSelectedList());
        postSelectType();
    }

    /**
     * When the adapter has no action model left, the selection is cleared and both panels close.
     * Otherwise the panel is refreshed for the remaining model. It dereferences bottomPanelHolder,
     * so it relies on postInit having run.
     */
    private void postSelectType() {
        Text model = pageAdapter.getActionModel();

        if (model == null) {
            pageAdapter.getSelectedSet().clear();
            updateBackPressedListener();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
        } else {
            actionPanelViewScroller.updateModel(model);
        }
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * In range mode, every span of the last selected verse is deleted from the database and its
     * in-memory span list is emptied, instead of clearing types on all selected verses.
     */
    @Override
    public void onActionClearTypeAll(int start, int end) {
        if (pageAdapter == null) {
            return;
        }

        if (start > 0 || end > 0) {
            Text model = pageAdapter.getLastSelectModel();
            actionPanelViewScroller.hide();
            if (model != null) {
                textSpanDBService.removeAllByTextId(model.getId());
                model.getTextSpanList().clear();
            }
            hidePanelsBySpan();
            return;
        }

        pageAdapter.setSelectionActionClearAll();
        textDBService.saveAll(pageAdapter.getSelectedList());
        pageAdapter.notifyDataSetChanged();
        onActionCancel();


    }

    /**
     * Clearing the color type ends the selection through hidePanelsBySpan. Other types keep the
     * selection and refresh the panel from the adapter's current action model.
     */
    @Override
    public void onActionClearType(ActionType actionType) {
        pageAdapter.setSelectionActionClearType(actionType);
        textDBService.saveAll(pageAdapter.getSelectedList());
        if (actionType == ActionType.COLOR) {
            hidePanelsBySpan();
            return;
        }
        pageAdapter.notifyDataSetChanged();
        actionPanelViewScroller.updateModel(pageAdapter.getActionModel());
    }

    /**
     * clearSelected dereferences bottomPanelHolder, so this depends on postInit having created it.
     */
    @Override
    public void onActionCancel() {
        clearSelected();
        actionPanelViewScroller.hide();
    }

    /**
     * In range mode the note text is stored as a span on one verse. In whole-verse mode it is
     * written onto every selected verse, and the selection and panel are closed.
     */
    @Override
    public void onActionAddNote(int position, String text, long spanId, int start, int end) {
        if (pageAdapter == null) {
            return;
        }

        if (start > 0 || end > 0) {
            addItemSpan(position, spanId, start, end, ActionType.NOTE, null, text);
            return;
        }
        pageAdapter.setSelectionActionAddNote(text, spanId);
        textDBService.saveAll(pageAdapter.getSelectedList());
        clearSelected();
        actionPanelViewScroller.hide();
        pageAdapter.notifyDataSetChanged();
        onActionCancel();
    }

    /**
     * Replaces the verse's in-memory spans with the list returned by textSpanDBService.addSpan, so
     * the model matches what was stored for that verse. Both panels then close.
     */
    private void addItemSpan(int position, long spanId, int start, int end, ActionType actionType, ColorUtil.ActionColor actionColor, String text) {
        Text model = pageAdapter.getModel(position);
        if (model == null) {
            if (position < 0) {
                return;
            }
            model = pageAdapter.getModel(position);
        }
        model.getTextSpanList().clear();
        model.getTextSpanList().addAll(textSpanDBService.addSpan(model, start, end, spanId, actionType, actionColor, text));
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
    }


    /**
     * Unhighlights the visible rows directly before clearing the adapter's set, so rows on screen
     * lose their selection look without waiting for a rebind.
     */
    private void clearSelected() {
        hideSelectedVisibleRange();
        pageAdapter.clearSelectSet();
        bottomPanelHolder.hidePanel();
    }

    /**
     * Walks from first minus one to last plus one. With no rows both positions are -1
     * (NO_POSITION), so the loop covers -2 to 0; null holders are skipped and exceptions ignored.
     */
    private void hideSelectedVisibleRange() {
        if (layoutManager == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstPosition - 1; i <= lastPosition + 1; i++) {
            try {
                RecyclerView.ViewHolder holder = pageRecyclerView.findViewHolderForLayoutPosition(i);
                if (holder == null) {
                    continue;
                }
                if (holder instanceof TextPageViewHolder) {
                    TextPageViewHolder pageViewHolder = (TextPageViewHolder) holder;
                    if (pageViewHolder.isSelected()) {
                        pageViewHolder.updateSelectionState(false);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Drops the SoundHelper listener for this page first, then detaches the holders' listeners,
     * empties the adapter, removes the decorations and the RecyclerView adapter, and removes the
     * action panel from pageContainer. Fields are set to null so that delayed callbacks which
     * check for null return early.
     */
    @Override
    public void onDestroy() {
        SoundHelper.getInstance().clearSoundVerseListener(positionPage);

        if (bottomPanelHolder != null) {
            bottomPanelHolder.clearAnimations();
            bottomPanelHolder.clearListeners();
            bottomPanelHolder.setPanelListener(null);
            bottomPanelHolder = null;
        }

        if (soundButtonHolder != null) {
            soundButtonHolder.setSoundInitListener(null);
            soundButtonHolder.setSoundPlayListener(null);
            soundButtonHolder.clearClickListeners();
            soundButtonHolder = null;
        }
        markerListener = null;

        if (pageAdapter != null) {
            pageAdapter.clear();
            pageAdapter.notifyDataSetChanged();
            pageAdapter = null;
        }

        if (pageRecyclerView != null) {
            // Covers the case where initActions returned early and never built the list.
            if (decorationList == null) {
                decorationList = new ArrayList<>();
            }

            for (RecyclerView.ItemDecoration decoration : decorationList) {
                pageRecyclerView.removeItemDecoration(decoration);
            }
            decorationList.clear();
            pageRecyclerView.setAdapter(null);
            pageRecyclerView.destroyDrawingCache();
            pageRecyclerView.removeAllViewsInLayout();
            pageRecyclerView = null;
        }

        if (actionPanelViewScroller != null) {
            actionPanelViewScroller.clearListeners();
            actionPanelViewScroller.setActionPanelListener(null);
            actionPanelViewScroller.setRecyclerView(null);
            pageContainer.removeView(actionPanelViewScroller);
            actionPanelViewScroller = null;
        }

        textDBService = null;
        statisticsDBService = null;
        layoutManager = null;
        chapter = null;
        super.onDestroy();
    }


    /**
     * Posted on pageContainer so the dialog is shown from the UI thread.
     */
    @Override
    public void onPlayError(String error) {
        pageContainer.post(() -> SoundPlayErrorDialog.show(getActivity()));
    }

    /**
     * Redraws every row so they are bound again after a settings change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(SettingsChangeEvent settingsChangeEvent) {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when the page is scrolled past its first four rows or the last row is not visible. For
     * example, with 30 items, first visible 2 and last visible 29 it is false. With first visible
     * 5 it is true.
     */
    private boolean isFullPageContent() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        return firstPosition > 3 || lastPosition != pageAdapter.getItemCount() - 1;
    }

    /**
     * The adapter forwards text-view events here: taps, the start and end of a range selection,
     * span taps, and the query that decides whether the selected-action UI is open.
     */
    private void initMarkerSpanTextViewListener() {
        markerListener = new MarkerSpanTextView.MarkerSpanTextViewListener() {
            @Override
            public void onItemTextClick(int position) {
                if (actionPanelViewScroller == null){
                    return;
                }
                // In selectable mode the tap is deferred by 700 ms. It is dropped if the action
                // panel is showing by then; otherwise it is handled as a whole-verse tap.
                if (actionPanelViewScroller.isSelectableMode()) {
                    actionPanelViewScroller.postDelayed(() -> {
                        if (getActivity() == null){
                            return;
                        }
                        if (!actionPanelViewScroller.isShow()) {
                            actionPanelViewScroller.updateSelectionPositions(-1, -1);
                            onItemClick(position, false);
                        }
                    }, 700);


                } else {
                    // Resets the range to -1 and -1. With start and end not above zero, the action
                    // callbacks then take the whole-verse branch.
                    actionPanelViewScroller.updateSelectionPositions(-1, -1);
                    onItemClick(position, false);
                }
            }

            // Handles a hide request case by case. With nothing selected, only rows are
            // unhighlighted. An unselected verse gets selected instead. If it is the only selected
            // verse, the whole selection is cancelled. Otherwise hideItem removes just that verse.
            @Override
            public void hideMarkerActionPanel(int position) {
                if (pageAdapter == null) {
                    return;
                }

                if (pageAdapter.getSelectedSet().isEmpty()) {
                    markerListenerHideMarkerActionPanel();
                    return;
                }

                if (!pageAdapter.isSelectByPosition(position)) {
                    // Calls this listener's own one-argument onItemTextClick, with its deferred
                    // handling, not the fragment's two-argument method.
                    onItemTextClick(position);
                    adapterNotifyDataSetChanged();
                    return;
                }

                if (pageAdapter.getSelectedSet().size() == 1
                        && pageAdapter.isSelectByPosition(position)) {
                    onActionCancel();
                    return;
                }
                hideItem(position);
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int selectionStart, int selectionEnd) {
                markerListenerShowMarkerActionPanel(position, selectionStart, selectionEnd);
            }

            @Override
            public void onLinkClick(int pageId, Link link) {
            }

            // Reports panel visibility only for positions that map to a model.
            @Override
            public boolean isShowSelectedAction(int position) {
                if (pageAdapter == null || pageAdapter.getModel(position) == null) {
                    return false;
                }
                return actionPanelViewScroller.isShow();
            }

            @Override
            public void onTextSpanClick(int position, TextSpan span) {
                markerListenerTextSpanClick(position, span);
            }
        };
    }

    private void markerListenerHideMarkerActionPanel() {
        hideSelectedVisibleRange();
        if (pageAdapter != null && !pageAdapter.getSelectedSet().isEmpty()) {
            updateBackPressedListener();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
        }
    }

    /**
     * Switches to a character-range selection. The verse set is cleared with
     * clearSelectSet(false), the range is stored, and the verse is selected through onItemClick
     * with showText false. The range and the bottom-panel hide are applied again afterwards,
     * because onItemClick can show the bottom panel through updateBottomPanelHolderState.
     */
    private void markerListenerShowMarkerActionPanel(int position, int selectionStart, int selectionEnd) {
        hideSelectedVisibleRange();
        // Ignored until postInit has run, like a verse tap.
        if (actionPanelViewScroller == null || bottomPanelHolder == null){
            return;
        }

        pageAdapter.clearSelectSet(false);
        actionPanelViewScroller.updateSelectionPositions(selectionStart, selectionEnd);
        bottomPanelHolder.hidePanel();

        if (pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
            return;
        }
        onItemClick(position, false);
        actionPanelViewScroller.updateSelectionPositions(selectionStart, selectionEnd);
        bottomPanelHolder.hidePanel();

        updateCursorsForShow();
    }

    /**
     * Notes open in a dialog with this fragment as the callback. Other span types show the panel's
     * remove view for that span. The selected set is cleared in both cases.
     */
    private void markerListenerTextSpanClick(int position, TextSpan textSpan) {
        if (pageAdapter == null) {
            return;
        }

        updateBackPressedListener();
        pageAdapter.getSelectedSet().clear();

        if (textSpan.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, textSpan, this);
        } else {
            pageAdapter.clearSelectSet();
            actionPanelViewScroller.showRemoveSpanView(position, textSpan);
        }
    }

    /**
     * Converts the adapter position to a child index by subtracting the first visible position,
     * because getChildAt counts only attached children. For example, position 12 with first
     * visible 9 gives child 3. A position that is off screen yields null, and nothing animates.
     */
    private void animateItem(int position) {
        if (layoutManager == null || pageRecyclerView == null) {
            return;
        }

        final int positionFirst = layoutManager.findFirstVisibleItemPosition();
        View view = pageRecyclerView.getChildAt(position - positionFirst);

        if (view == null) {
            return;
        }


        final ScreenSlidePageBackgroundAnimator animator = new ScreenSlidePageBackgroundAnimator(view);
        animator.start();
        // The highlight is cancelled, and this listener removed, as soon as the first visible row
        // changes.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (positionFirst == layoutManager.findFirstVisibleItemPosition()) {
                    return;
                }
                animator.cancel();
                recyclerView.removeOnScrollListener(this);
            }
        });
    }

    /**
     * For this page only, and only when it is not scrolled to the top, nested scrolling is
     * switched off and restored 300 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent onPageChangeEvent) {
        if (layoutManager == null || positionPage != onPageChangeEvent.getPosition()) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            return;
        }
        pageRecyclerView.setNestedScrollingEnabled(false);
        pageRecyclerView.postDelayed(() -> {
            if (pageRecyclerView == null) {
                return;
            }
            pageRecyclerView.setNestedScrollingEnabled(true);
        }, 300);
    }

    /**
     * Leaves the selection alone during playback, because onSoundNextVerseEvent uses the selection
     * to mark the verse being read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenFragmentEvent onOpenFragmentEvent) {
        if(SoundHelper.getInstance().isPlay()){
            return;
        }
        hideSelected();
    }

    /**
     * Acts only when the event names this page and something is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent hideSelectedEvent) {
        if (positionPage == hideSelectedEvent.getCurrentPage()) {
            if (pageAdapter != null && !pageAdapter.isEmptySelectedSet()) {
                hideSelected();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaySoundEvent playSoundEvent) {
        hideActionPanelByPlay();
    }

    /**
     * Applies to every instance, whatever its page. The bottom panel is hidden without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HidePageSelectionsEvent event) {
        if (pageAdapter != null) {
            pageAdapter.getSelectedSet().clear();
        }
        if (actionPanelViewScroller != null && actionPanelViewScroller.isShow()) {
            actionPanelViewScroller.hide();
        }
        if (bottomPanelHolder != null
                && bottomPanelHolder.isShow()) {
            bottomPanelHolder.hidePanelWithoutAnimation();
        }
    }

    private void hideActionPanelByPlay() {
        if (actionPanelViewScroller == null) {
            return;
        }
        actionPanelViewScroller.hide();
    }

    /**
     * Needs both panels, so it does nothing before postInit.
     */
    private void hideSelected() {
        if (actionPanelViewScroller != null
                && bottomPanelHolder != null) {
            actionPanelViewScroller.hide();
            hidePanelsBySpan();
            bottomPanelHolder.hidePanel();
        }
    }

    /**
     * Cancels at once, then repeats the clear and both hides 300 ms later on a Handler bound to
     * the calling thread's looper. The delayed run returns if onDestroy has already nulled
     * pageAdapter.
     */
    private void hidePanelsBySpan() {
        onActionCancel();
        new Handler().postDelayed(() -> {
            if (pageAdapter == null) {
                return;
            }
            pageAdapter.clearSelectSet();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
            onActionCancel();
        }, 300);
    }

    /**
     * Deselects the verse at position and moves the panel to the last selected row. It is reached
     * only when more than one verse is selected, so at least one verse remains after the toggle.
     */
    private void hideItem(int position) {
        int rank = pageAdapter.getModel(position).getRank();

        if (pageAdapter.isSelect(rank)) {
            pageAdapter.onItemClickEvent(rank);
            adapterNotifyDataSetChanged();
            pageAdapter.getLastSelectPosition();
            Text model = pageAdapter.getActionModel();
            actionPanelViewScroller.showAdd(pageAdapter.getLastSelectPosition(), model);
            actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());
            soundButtonHolder.setRank(model.getRank());
        } else {
            adapterNotifyDataSetChanged();
        }
    }


    /**
     * Ignores texts that are null or have ids below 1, and texts not on this page (getPositionById
     * below 0), so only the page holding the verse saves and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteTextEvent updateNoteTextEvent) {
        if (getActivity() == null
                || updateNoteTextEvent.getText() == null
                || updateNoteTextEvent.getText().getId() < 1) {
            return;
        }

        int position = pageAdapter.getPositionById(updateNoteTextEvent.getText().getId());
        if (position < 0) {
            return;
        }

        textDBService.save(updateNoteTextEvent.getText());
        pageAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent updatePagePositionEvent) {
        updatePagePosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent soundNextVerseEvent) {
        // Only the page named by the event reacts. The work is wrapped so that any exception
        // during the update is dropped.
        if (getActivity() == null || soundNextVerseEvent.getPage() != positionPage) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }
            try {
                onSoundNextVerseEvent(soundNextVerseEvent);
            } catch (Exception e) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent soundStopPageEvent) {
        if (getActivity() == null || soundStopPageEvent.getPage() != positionPage) {
            return;
        }
        onStopPage(soundStopPageEvent.getPage());
    }

    /**
     * Finds the verse by rank, not by position, then makes it the only selection and shows the
     * playing state on the UI thread. It returns if that rank has no model on this page.
     */
    public void onNextVerse(int page, int nextPosition) {
        getActivity().runOnUiThread(() -> {
            Text model = pageAdapter.getModelBySelectRank(nextPosition);
            if (model == null) {
                return;
            }
            pageAdapter.clearSelectSet();
            pageAdapter.onItemClickEvent(nextPosition);
            model = pageAdapter.getActionModel();
            actionPanelViewScroller.hide();
            soundButtonHolder.setRank(model.getRank());
            pageAdapter.notifyDataSetChanged();
            soundButtonHolder.preparePlayBackground();
        });
    }

    /**
     * Sets the play and repeat buttons to their paused look 300 ms later. The holder is checked
     * again inside the delayed runnable, because onDestroy may null it in the meantime.
     */
    @Override
    public void onPauseSound(int page) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if(soundButtonHolder == null){
                return;
            }
            if (soundButtonHolder != null
                    && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        if (soundButtonHolder != null) {
                            soundButtonHolder.preparePauseBackground();
                            soundButtonHolder.prepareRepeatPauseBackground();
                        }
                    } catch (Exception e) {
                    }
                }, 300);
            }
        });
    }

    /**
     * Stores the opposite of the current read flag and passes the stored result back to the button
     * state.
     */
    @Override
    public void onCompleteReadClick() {
        addDisposable(statisticsDBService.setReadObservable(positionPage, chapter.getId(), !bottomPanelHolder.isRead())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(isRead-> updateCompleteButtonState(isRead)));
    }

    /**
     * Resolves the navigation handler from the activity when needed, then opens settings with
     * scrollToSoundSettings set.
     */
    @Override
    public void onOpenSettingsClick() {
        if(mNavigationHandler == null && getActivity() instanceof BaseFragment.NavigationHandler) {
            mNavigationHandler = (BaseFragment.NavigationHandler) getActivity();
        }

        if (mNavigationHandler == null){
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("scrollToSoundSettings", true);
        mNavigationHandler.openFragment(SettingsFragment.class, true, args);
    }

    /**
     * Clears the selection and panel on the UI thread when playback stops on this page.
     */
    public void onStopPage(int page) {
        getActivity().runOnUiThread(() -> {
            clearSelected();
            actionPanelViewScroller.hide();
            pageAdapter.notifyDataSetChanged();
        });
    }

    /**
     * After a sync, the page's text is reloaded from the database and passed to updateAdapter,
     * which also applies any pending back-stack scroll position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent syncCompleteEvent) {
        showProgress();
        updateCompleteButtonState();
        updateCompleteReadButton();
        addDisposable(textDBService.getPageModelsObservable(chapter.getId(), chapter.getNum())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::updateAdapter));

    }

    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns if the view or adapter has been torn down. After refreshing the list, it scrolls to
     * a stored back-stack position if one is waiting for this page.
     */
    private void updateAdapter(List list) {
        hideProgress();
        if (pageRecyclerView == null || pageAdapter == null) {
            return;
        }
        pageAdapter.setTextList(list);
        pageAdapter.notifyDataSetChanged();
        updatePagePosition();
    }

    /**
     * Returns an empty list from Collections.emptyList when the adapter is gone or nothing is
     * selected.
     */
    @Override
    public List getSelectedList() {
        if (pageAdapter == null || pageAdapter.getSelectedList().isEmpty()) {
            return Collections.emptyList();
        }
        return pageAdapter.getSelectedList();
    }

    /**
     * Clears the bundle after the superclass has written to it, so no instance state is kept. On
     * recreation, positionPage still comes from getArguments.
     */
    @Override
    public void onSaveInstanceState(Bundle args) {
        super.onSaveInstanceState(args);
        args.clear();
    }

    @Override
    public Set getSelectedSoundRepeatSet() {
        return pageAdapter.getSelectedSet();
    }

    /**
     * Returns true to consume Back when a selection or the action panel is open, clearing both.
     * Returns false when the page has nothing to close.
     */
    @Override
    public boolean skipBackPressed() {
        if (pageAdapter == null) {
            return false;
        }

        if (!actionPanelViewScroller.isShow() && pageAdapter.isEmptySelectedSet() && bottomPanelHolder != null) {
            return false;
        }

        pageAdapter.clearSelectSet();
        actionPanelViewScroller.hide();
        bottomPanelHolder.hidePanel();
        return true;
    }

    private void updateBackPressedListener() {
        if (mNavigationHandler == null && getActivity() instanceof BaseFragment.NavigationHandler) {
            mNavigationHandler = (BaseFragment.NavigationHandler) getActivity();
        }
        if (mNavigationHandler != null) {
            mNavigationHandler.setBackPressedListener(this);
        }
    }

    /**
     * Places the target 20 px below the top and starts the highlight 750 ms later, once the jump
     * has laid out the row.
     */
    public void scrollToPosition(int position, boolean isAnimate, boolean withPanel) {
        if (isAnimate) {
            layoutManager.scrollToPositionWithOffset(position, 20);
            pageRecyclerView.postDelayed(() -> animateItem(position), 750);
        }
        if (withPanel) {
            scrollActionPanel(position);
        }
    }

    /**
     * Scrolls the row to sit below the panel height plus 20 px. For the first two rows the target
     * moves one row down and only half the panel height is used; for example, position 1 with a
     * 300 px panel scrolls row 2 to offset 170. Nothing scrolls when the first visible row is more
     * than two rows past position.
     */
    private void scrollActionPanel(int position) {
        if(actionPanelViewScroller == null){
            return;
        }
        int panelHeight = actionPanelViewScroller.getMeasuredHeight();
        if (position <= 1) {
            position += 1;
            panelHeight /= 2;
        }
        panelHeight += 20;

        if(layoutManager == null){
            return;
        }

        if (layoutManager.findFirstVisibleItemPosition() - 2 > position) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, panelHeight);
    }

    /**
     * Makes the verse being read the only selection, shows the bottom panel in its playing state,
     * and keeps the verse in view. The final scroll is skipped when the row before it lies within
     * the first four visible rows. For example, with first visible 10 and next position 12, row 11
     * is in range and nothing scrolls. With next position 20, row 19 is scrolled to 40 px from the
     * top.
     */
    private void onSoundNextVerseEvent(SoundNextVerseEvent soundNextVerseEvent) {
        updateBackPressedListener();

        scrollByEvent(soundNextVerseEvent);
        int nextPosition = soundNextVerseEvent.getNextPosition();
        pageAdapter.clearSelectSet();
        pageAdapter.onItemClickEvent(nextPosition);
        Text model = pageAdapter.getActionModel();
        actionPanelViewScroller.hide();
        soundButtonHolder.setRank(model.getRank());
        pageAdapter.notifyDataSetChanged();
        showButtonPanel();

        soundButtonHolder.preparePlayBackground();
        // onNextVerse repeats the selection by rank on the UI thread.
        onNextVerse(soundNextVerseEvent.getPage(), nextPosition);

        int firstPosition = layoutManager.findFirstVisibleItemPosition();

        nextPosition = nextPosition - 1;
        if (nextPosition <= firstPosition + 3 && nextPosition >= firstPosition) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(nextPosition, 40);
    }

    /**
     * When the event is flagged as a next-page event, the list jumps back to its top 600 ms later,
     * unless the view is gone by then.
     */
    private void scrollByEvent(SoundNextVerseEvent soundNextVerseEvent) {
        if (soundNextVerseEvent.isNextPage()) {
            pageRecyclerView.postDelayed(() -> {
                if (getActivity() == null || pageRecyclerView == null) {
                    return;
                }
                pageRecyclerView.scrollToPosition(0);
                pageRecyclerView.setScrollY(0);
            }, 600);
        }
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {
        onRemoveSpan(textSpan, true);
    }

    /**
     * Replaces the verse's spans with the list returned by removeSpan. With hidePanel false, only
     * that row redraws and the selection stays.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean hidePanel) {
        int position = pageAdapter.getPositionById(textSpan.getText_id());
        Text model = pageAdapter.getModel(position);
        model.getTextSpanList().clear();
        if (hidePanel) {
            actionPanelViewScroller.hide();
        }
        model.getTextSpanList().addAll(textSpanDBService.removeSpan(textSpan));
        if (hidePanel) {
            hidePanelsBySpan();
        } else {
            pageAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Ignores spans not yet stored (id below 1). It uses the last selected verse and falls back to
     * the verse at position.
     */
    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
        if (textSpan == null || textSpan.getId() < 1) {
            return;
        }

        Text model = pageAdapter.getLastSelectModel();
        if (model == null) {
            if (position < 0) {
                return;
            }
            model = pageAdapter.getModel(position);
        }
        model.getTextSpanList().clear();
        actionPanelViewScroller.hide();

        model.getTextSpanList().addAll(textSpanDBService.saveNoteSpan(textSpan));
        hidePanelsBySpan();
    }

    /**
     * Reads this page's stored read flag asynchronously and applies it to the completion button.
     */
    private void updateCompleteReadButton() {
        addDisposable(statisticsDBService.isReadObservable(positionPage)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(isRead->updateCompleteButtonState(isRead)));
    }

    /**
     * Applies the flag only once the page has items, then recomputes the button from the scroll
     * position 300 ms later.
     */
    private void updateCompleteButtonState(boolean isRead) {
        if (bottomPanelHolder == null){
            return;
        }
        if (pageAdapter != null && pageAdapter.getItemCount() > 0) {
            bottomPanelHolder.setRead(isRead);
        }

        bottomPanel.postDelayed(this::updateCompleteButtonState, 300);
    }

    /**
     * With no items, the button gets a count and position of zero and full content true. Otherwise
     * it uses the first completely visible row, falling back to the first partly visible one when
     * findFirstCompletelyVisibleItemPosition returns -1.
     */
    private void updateCompleteButtonState() {
        if (bottomPanelHolder == null || layoutManager == null) {
            return;
        }

        if (pageAdapter == null || pageAdapter.getItemCount() < 1) {
            bottomPanelHolder.updateCompleteButtonState(0, 0, true);
        } else {
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition() >= 0 ? layoutManager.findFirstCompletelyVisibleItemPosition() :
                    layoutManager.findFirstVisibleItemPosition();

            bottomPanelHolder.updateCompleteButtonState(pageAdapter.getItemCount(), firstVisibleItemPosition, isFullPageContent());
        }
    }

    /**
     * Runs only on the page stored as last opened, and only when the back stack holds a position.
     * That position is reset to -1 before scrolling, so it is used once.
     */
    private void updatePagePosition() {
        if (settings.getLastPage() != positionPage
                || BackStackService.getInstance().getTextPagePosition() < 0) {
            return;
        }
        LastChaptersService.getInstance().clearFirstChapter();
        int position = BackStackService.getInstance().getTextPagePosition();
        BackStackService.getInstance().setTextPagePosition(-1);
        if (position >= 0) {
            scrollToPosition(position, BackStackService.getInstance().isAnimate(), false);
        }
    }

    /**
     * Returns when the panel's visibility already matches whether anything is selected. Otherwise
     * it hides or shows the panel to match.
     */
    private void updateBottomPanelHolderState() {
        if ((!pageAdapter.isEmptySelectedSet() && bottomPanelHolder.isShow())
                || (pageAdapter.isEmptySelectedSet() && !bottomPanelHolder.isShow())) {
            return;
        }

        if (pageAdapter.isEmptySelectedSet()) {
            bottomPanelHolder.hidePanel();
        } else {
            showButtonPanel();
        }
    }


    private void showButtonPanel() {
        updateSoundButtons();
        bottomPanelHolder.showPanel();
    }

    /**
     * Shows the sound button now and again 3500 ms later. The second call is skipped when the
     * fragment is detached or the panel view is gone.
     */
    private void updateSoundButtons() {
        soundButtonHolder.showButton();
        bottomPanel.postDelayed(() -> {
            if (isDetached() || bottomPanel == null) {
                return;
            }

            if (soundButtonHolder != null) {
                soundButtonHolder.showButton();
            }
        }, 3500);
    }

    /**
     * Acts only when Build.BRAND followed by Build.MODEL contains the fixed value checked below.
     * In that case, 300 ms later it issues four smooth scrolls, each of the current scrollY plus
     * or minus one pixel.
     */
    private void updateCursorsForShow() {
        String phoneModel = Build.BRAND + Build.MODEL;
        if (!phoneModel.contains("samsungSM-G920")) {
            return;
        }

        pageRecyclerView.postDelayed(() -> {
            if (getActivity() == null || pageRecyclerView == null) {
                return;
            }
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
        }, 300);
    }
}
