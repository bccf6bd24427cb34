/*
 * Shows the user's favorites either as a list of folders or as a list of favorite books, and the
 * mode is kept in settings and switched from the toolbar. loadData picks the data source for the
 * current mode and builds the matching adapter when data arrives. The subscriber then attaches
 * that adapter to the RecyclerView, and only one of the two adapters is non-null after a load.
 * Folder actions arrive through listener callbacks, are written through FolderDBService, and are
 * followed by re-sorting, a new layout manager and a refresh. Clicking an item stores its id in
 * BackStackService and opens FolderFragment, and on entry that fragment is reopened directly while
 * the back stack is in favorites.
 */
package org.soldalio.newbible.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.FavoritesBookAdapter;
import org.soldalio.newbible.adapter.recycler.FolderAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.popup.FolderMorePopup;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.layoutmanager.ContentTypeGridLayoutManager;
import org.soldalio.newbible.view.layoutmanager.FolderGridLayoutManager;

/**
 * Implements both listener interfaces so that folder view holders and the more-popup call back
 * into this fragment with an adapter position.
 */
public class FoldersListFragment extends BaseFragment implements FolderBaseViewHolder.OnFolderMoreListener, FolderMorePopup.OnMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;
    private FolderMorePopup morePopup;
    private FavoritesBookAdapter favoritesBookAdapter;
    private FolderAdapter folderAdapter;
    private FolderDBService folderDBService;
    private TextDBService textDBService;
    /**
     * Holds the decorations this fragment has added, so updateDecorations can remove them before
     * adding new ones; otherwise the spacing would pile up on every mode switch.
     */
    private List<RecyclerView.ItemDecoration> decorationList;
    //for book tab items size on right column
    private int booksRightColumnSize;

    /**
     * The caller passes getPrepareBooksModels(...) as the argument, which is evaluated first, so
     * booksRightColumnSize is already recomputed when it is handed to the adapter here.
     */
    private void createBookAdapter(List<ChapterViewModel> models) {
        favoritesBookAdapter = new FavoritesBookAdapter(models, this::onItemClick, getSpanCount(), booksRightColumnSize);
        updateBookCountIndicator();
    }


    private void createFolderAdapter(List<FolderViewModel> models) {
        folderAdapter = new FolderAdapter(models, this::onItemClick, this);
        updateFolderCountIndicator();
    }

    /**
     * Receives the id emitted by the delete call and drops that model from the adapter. The layout
     * manager is rebuilt because the header count can change after a removal.
     */
    private void folderDeleteComplete(long id) {
        if (folderAdapter == null) {
            return;
        }
        folderAdapter.deleteModel(id);
        folderAdapter.notifyDataSetChanged();
        updateFolderCountIndicator();
        updateLayoutManager();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    //prepare books for display through two columns
    private List getPrepareBooksModels(List<ChapterViewModel> models) {
        // Moves books whose chapter mode is 1 to the left column and all others to the right,
        // interleaving them in pairs and then appending the rest. For modes [1,1,1,2] with items
        // a,b,c,d: the left list is a,b,c, the right is d and minSize is 1. The result is a,d,b,c
        // and booksRightColumnSize ends as 1. The shorter list's tail is empty, so only the longer
        // list's remainder is actually appended.
        booksRightColumnSize = 0;
        List modeOneList = new ArrayList();
        List otherModeList = new ArrayList();
        for (ChapterViewModel model : models) {
            if (model.getChapter().getMode() != 1) {
                booksRightColumnSize++;
                otherModeList.add(model);
            } else {
                modeOneList.add(model);
            }
        }

        // If no book falls in the right column, the input list is returned unchanged.
        if (booksRightColumnSize < 1) {
            return models;
        }
        List newList = new ArrayList();

        int minSize = Math.min(modeOneList.size(), otherModeList.size());
        for (int i = 0; i < minSize; i++) {
            if (modeOneList.size() > i) {
                newList.add(modeOneList.get(i));
            }
            if (otherModeList.size() > i) {
                newList.add(otherModeList.get(i));
            }
        }
        if (modeOneList.size() >= minSize) {
            newList.addAll(modeOneList.subList(minSize, modeOneList.size()));
        }
        if (otherModeList.size() >= minSize) {
            newList.addAll(otherModeList.subList(minSize, otherModeList.size()));
        }
        return newList;
    }

    /**
     * Runs in the subscriber after createBookAdapter, so booksRightColumnSize is current when the
     * layout manager is built; the book branch of updateLayoutManager ignores the header count.
     */
    private void initBookRecyclerView() {
        updateLayoutManager(0);
        if (favoritesBookAdapter != null && recyclerView != null) {
            recyclerView.setAdapter(favoritesBookAdapter);
            favoritesBookAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The folder layout manager needs the adapter's header count, so it is created from the
     * adapter. Without an adapter it falls back to zero headers.
     */
    private void initFolderRecyclerView() {
        if (folderAdapter != null && recyclerView != null) {
            updateLayoutManager(folderAdapter.getHeaderCount());
            recyclerView.setAdapter(folderAdapter);
            folderAdapter.notifyDataSetChanged();
        } else {
            updateLayoutManager(0);
        }
    }

    /**
     * Two columns, shared by the adapters, the layout managers and the book-mode top decoration.
     */
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }

    @Override
    protected void initActions() {
        // The all-favorites flag is cleared on entry. showAllFavorites sets it again when that
        // view is opened, and so does the reopening of all favorites below.
        settings.setAllFavorites(false);
        // While the back stack is in favorites, FolderFragment is reopened at once. A stored
        // slider id above -1 reopens that folder; otherwise the all-favorites view is reopened.
        if (BackStackService.getInstance().isFavoritesStack()) {
            Bundle bundle = new Bundle();
            if (BackStackService.getInstance().getSliderModelId() > -1) {
                bundle.putLong("folderId", BackStackService.getInstance().getSliderModelId());
            } else {
                bundle.putBoolean("allFavorites", true);
                settings.setAllFavorites(true);
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        updateListButtons();
        updateAddButton();

        // The services must be fetched before loadData, which reads folderDBService in folder
        // mode.
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        morePopup = new FolderMorePopup(this);
        updateDecorations();
        loadData();


        addButton.setOnClickListener(view -> showAddDialog());
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    /**
     * The menu items are looked up here. updateListButtons needs them and does nothing useful
     * until they are set.
     */
    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_folders);
        mToolbar.setTitle(R.string.favorites_title);
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();
        // debounce emits only after 400 ms without a further click, so a quick double tap triggers
        // one action.
        RxView.clicks(toolbar.findViewById(R.id.allFavoritesButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> showAllFavorites());

        // false selects the folder list and true the book list; onListTypeChange ignores a tap on
        // the mode already shown.
        RxView.clicks(toolbar.findViewById(R.id.listFoldersButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(false));

        RxView.clicks(toolbar.findViewById(R.id.listBooksButton))
                .debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(true));
    }


    /**
     * Each call resets the layout manager and then loads for the current mode after a 100 ms
     * delay. The adapter is built in doOnNext and attached to the RecyclerView in the subscriber.
     */
    private void loadData() {
        updateLayoutManager(0);
        Observable observable;
        Consumer consumer;
        if (settings.isFavoritesBookList()) {
            // Clearing the other mode's adapter lets onResumeFromBackStack see whether the loaded
            // adapter still matches the mode in settings.
            folderAdapter = null;
            observable = ChapterCache.getInstance().getChapterViewListObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(models -> createBookAdapter(getPrepareBooksModels(models)))
                    .compose(RxUtil.applyNetSchedulers());
            consumer = list -> initBookRecyclerView();
        } else {
            favoritesBookAdapter = null;
            observable = folderDBService.getModelsObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(models -> createFolderAdapter(models))
                    .compose(RxUtil.applyNetSchedulers());
            consumer = list -> initFolderRecyclerView();
        }

        addDisposable(observable.subscribe(consumer));
    }

    /**
     * The delete call emits the removed folder's id, which folderDeleteComplete uses to update the
     * list.
     */
    private void onDeleteItem(FolderViewModel model) {
        addDisposable(folderDBService
                .deleteFolderObservable(model.getFolder())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(id -> folderDeleteComplete(id)));
    }


    /**
     * Reloads data and refreshes every part of the UI that depends on the list mode.
     */
    private void onListTypeChange() {
        loadData();
        updateAddButton();
        updateDecorations();
        updateListButtons();
    }

    /**
     * The new mode is saved before the reload, because loadData and the update methods read it
     * back from settings.
     */
    private void onListTypeChange(boolean allBooks) {
        if (settings.isFavoritesBookList() == allBooks) {
            return;
        }
        settings.setFavoritesBookList(allBooks);
        settings.save();
        onListTypeChange();
    }

    /**
     * Shared by both adapters. In book mode the id is the chapter id and in folder mode the folder
     * id, and both go under the "folderId" key. The id is also stored in BackStackService so
     * initActions can reopen the same item later.
     */
    protected void onItemClick(int itemPosition) {
        long id;
        if (settings.isFavoritesBookList()) {
            if (favoritesBookAdapter == null || favoritesBookAdapter.getModel(itemPosition) == null
                    || favoritesBookAdapter.getModel(itemPosition).getChapter() == null) {
                return;
            }
            id = favoritesBookAdapter.getModel(itemPosition).getChapter().getId();
        } else {
            if (folderAdapter == null || folderAdapter.getModel(itemPosition) == null
                    || folderAdapter.getModel(itemPosition).getFolder() == null) {
                return;
            }
            id = folderAdapter.getModel(itemPosition).getFolder().getId();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", id);
        BackStackService.getInstance().setSliderModelId(id);
        mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
    }

    /**
     * Saves the new fix flag and re-sorts the list. The layout manager is rebuilt before the
     * refresh because the header count may change.
     */
    @Override
    public void onFolderFix(int position, boolean fix) {
        if (null == folderAdapter) {
            return;
        }
        FolderViewModel model = folderAdapter.getModel(position);
        if (null == model) {
            return;
        }
        model.getFolder().setFix(fix);
        folderDBService.save(model.getFolder());
        folderAdapter.sortList();
        updateLayoutManager(folderAdapter.getHeaderCount());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFolderRename(int position) {
        FolderViewModel model = folderAdapter.getModel(position);
        if (null == model) {
            return;
        }

        EditText text = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.panel_input_title, null, false);
        text.setText(model.getFolder().getTitle());
        text.setSelection(text.getText().length());
        SettingsTextStyleUtil.prepareSettingsTextColor(text);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(R.string.folder_rename_dialog_title)
                .setView(text)

                .setPositiveButton(R.string.save, (dialog1, which) -> {
                    String value = text.getText().toString();
                    // The text is not trimmed here, so a title made only of spaces is accepted. An
                    // empty value leaves the title as it was, and the dialog still closes because
                    // AlertDialog buttons dismiss it after the click.
                    if (value.isEmpty()) {
                        return;
                    }
                    model.getFolder().setTitle(value);
                    folderDBService.save(model.getFolder());
                    folderAdapter.getModel(position).getFolder().setTitle(value);
                    if (getActivity() == null) {
                        return;
                    }
                    // The refresh is posted to the UI thread and checked again there, since the
                    // fragment may have lost its activity or adapter by then.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || folderAdapter == null) {
                            return;
                        }
                        folderAdapter.notifyDataSetChanged();
                    });
                    dialog1.dismiss();
                })

                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.show();
        // Keeps the soft keyboard open so the title can be edited immediately.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
    }

    @Override
    public void onFolderDelete(int position) {
        if (getActivity() == null) {
            return;
        }
        if (folderAdapter == null) {
            return;
        }
        FolderViewModel model = folderAdapter.getModel(position);
        if (model == null) {
            return;
        }
        // The confirmation message shows the folder title, and the folder is deleted only when Yes
        // is chosen.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage("'" + model.getFolder().getTitle() + "' - " + getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    @Override
    public void onFolderMore(View view, int position) {
        // The popup receives the position and the folder's current fix flag.
        Folder folder = folderAdapter.getModel(position).getFolder();
        morePopup.showPopup(view, position, folder.getFix());
    }

    /**
     * Queries the counts for the current book models in the background and passes the result to
     * the adapter.
     */
    private void updateBookCountIndicator() {
        if (favoritesBookAdapter != null && favoritesBookAdapter.getModels() != null) {
            addDisposable(textDBService.chapterCountObservable(favoritesBookAdapter.getModels())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(favoritesBookAdapter::updateModelCount));
        }
    }


    private void updateFolderCountIndicator() {
        if (folderAdapter != null && folderAdapter.getModels() != null) {
            addDisposable(textDBService.folderCountObservable(folderAdapter.getModels())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(folderAdapter::updateModelCount));
        }
    }

    private void updateLayoutManager() {
        // Reads folderAdapter in folder mode, so it is called only where that adapter is known to
        // be non-null.
        updateLayoutManager(settings.isFavoritesBookList() ? 0 : folderAdapter.getHeaderCount());
    }


    /**
     * In book mode the last argument is min(right-column size, item count minus that size); with 4
     * items and 1 on the right this is min(1, 3) = 1. When the item count equals the prepared
     * list's size, this is the number of interleaved pairs. Without an adapter the right-column
     * size is used as is.
     */
    private void updateLayoutManager(int headerCount) {

        if (settings.isFavoritesBookList()) {
            recyclerView.setLayoutManager(new ContentTypeGridLayoutManager(
                    getActivity(),
                    getSpanCount(),
                    Math.min(booksRightColumnSize, favoritesBookAdapter != null ? favoritesBookAdapter.getItemCount() - booksRightColumnSize : booksRightColumnSize)
            ));
        } else {
            recyclerView.setLayoutManager(new FolderGridLayoutManager(
                    getActivity(),
                    getSpanCount(),
                    headerCount));

        }
    }

    private void updateDecorations() {
        // Returns early if there is no RecyclerView yet or the fragment is not attached.
        if (recyclerView == null || !isAdded()) {
            return;
        }

        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration decoration : decorationList) {
            recyclerView.removeItemDecoration(decoration);
        }
        decorationList.clear();
        // Book mode spaces its top by the span count. Folder mode adds the action button's height
        // to the bottom space, since the add button is shown only in that mode.
        if (settings.isFavoritesBookList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_xlarge)));
        } else {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
            decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge)));
        }
    }

    private void showAddDialog() {
        EditText text = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.panel_input_title, null, false);
        SettingsTextStyleUtil.prepareSettingsTextColor(text);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setTitle(R.string.folder_create_dialog_title)
                .setView(text)

                .setPositiveButton(R.string.save, (dialog1, which) -> {
                    // The title is trimmed before saving, and the whole list is reloaded so the
                    // new folder appears.
                    String value = text.getText().toString().trim();
                    if (value.isEmpty()) {
                        return;
                    }
                    folderDBService.saveByResult(value);
                    loadData();
                    dialog1.dismiss();
                })

                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
        View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // textChanges also emits the field's current text at once, so the Save button starts
        // disabled while the field is empty.
        RxTextView.textChanges(text)
                .map(CharSequence::toString)
                .map((txt) -> !txt.trim().isEmpty())
                .compose(RxUtil.applyUISchedulers())
                .subscribe(button::setEnabled);
    }

    private void showAllFavorites() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("allFavorites", true);
            settings.setAllFavorites(true);
            // Setting the slider id to -1 makes initActions reopen the all-favorites view when the
            // back stack returns here.
            BackStackService.getInstance().setSliderModelId(-1);
            if (null == mNavigationHandler) {
                return;
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
        } catch (Exception e) {
        }
    }

    private void updateListButtons() {
            try {
                int activeColor;
                // The active icon is white in day mode and uses the night color otherwise. The
                // all-favorites icon always gets the inactive color.
                if (settings.isDayMode()) {
                    activeColor = R.color.white;
                } else {
                    activeColor = R.color.folder_button_type_active_n;
                }
                ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), R.color.folder_button_type_inactive);
                ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), settings.isFavoritesBookList() ? R.color.folder_button_type_inactive : activeColor);
                ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), settings.isFavoritesBookList() ? activeColor : R.color.folder_button_type_inactive);
            } catch (Exception e) {
            }
    }

    private void updateAddButton() {
        // Adding folders applies only to the folder list, so the button is hidden in book mode.
        addButton.setVisibility(settings.isFavoritesBookList() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListButtons();
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        recyclerView.setVisibility(View.VISIBLE);
        // The all-favorites flag is cleared again on return, as it is in initActions.
        settings.setAllFavorites(false);
        // An adapter for the other mode means the mode in settings no longer matches what was
        // loaded, so everything is reloaded.
        if ((settings.isFavoritesBookList() && folderAdapter != null) || (!settings.isFavoritesBookList() && favoritesBookAdapter != null)) {
            onListTypeChange();
        }

        // The counts are queried again on every return from the back stack.
        if (settings.isFavoritesBookList()) {
            updateBookCountIndicator();
        } else {
            updateFolderCountIndicator();
        }
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }
}
