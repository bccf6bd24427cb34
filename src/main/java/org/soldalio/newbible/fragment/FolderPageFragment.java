/*
 * Shows one page of saved text items as a list, filtered by the action type, colour and search
 * text passed in the fragment arguments, and lets the user open or delete an item. initActions
 * reads the arguments and calls loadData, which fetches models from FolderPageCache off the main
 * thread and hands them to initAdapter. A ChapterSearchEvent replaces the search text and reloads.
 * Deleting writes to the database, reloads the cache, then posts a ChapterSearchEvent so the list
 * is fetched again. A tap records the item's place in BackStackService and the settings before
 * asking for the main activity to open.
 */
package org.soldalio.newbible.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.FolderPageAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class FolderPageFragment extends BaseFragment {
    private FolderPageAdapter folderPageAdapter;
    @BindView(R.id.folderPageRecyclerView)
    RecyclerView folderPageRecyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;
    private ActionType actionType = null;
    /**
     * Stays -1 when the arguments carry no "color" value.
     */
    private int color = -1;
    private String searchText;
    private long rootId;
    private boolean folder;
    private boolean allFolders;
    /**
     * Set from outside through setPagerPosition and compared with BackStackService's saved pager
     * position to decide whether to restore the scroll position.
     */
    private int pagerPosition;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no arguments the fields keep their Java defaults, so searchText stays null and
        // folder is false, whereas a missing "folder" key inside the arguments gives true.
        if (getArguments() != null) {
            actionType = (ActionType) getArguments().getSerializable("actionType");
            color = getArguments().getInt("color", -1);
            searchText = getArguments().getString("searchText", "");
            rootId = getArguments().getLong("rootId", 0);
            folder = getArguments().getBoolean("folder", true);
            allFolders = getArguments().getBoolean("allFolders", false);
        }
        loadData();
    }

    private void initAdapter(List<TextViewModel> models) {
        if (models == null || models.isEmpty()) {
            noEntriesView.setVisibility(View.VISIBLE);
        } else {
            noEntriesView.setVisibility(View.GONE);
        }
        // The adapter is built only once; later loads just swap its models. Its flag is allFolders
        // || !folder, so folder=true with allFolders=false gives false.
        if (folderPageAdapter == null) {
            folderPageAdapter = new FolderPageAdapter(allFolders || !folder, this::onItemClick, this::onLongItemClick);
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(models);
        folderPageAdapter.notifyDataSetChanged();
        // Restore the list position when returning to this page from the favorites back stack
        if (BackStackService.getInstance().isFavoritesStack() && BackStackService.getInstance().getPagerPosition() == pagerPosition) {
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            // Setting -1 ends the match, so later reloads of this page do not scroll back again.
            BackStackService.getInstance().setPagerPosition(-1);
        }
    }

    private void loadData() {
        // A null actionType also sets the first argument to true. The subscription is added
        // through addDisposable.
        addDisposable(FolderPageCache.getInstance().getPageModelsSingle(actionType == null, actionType, color, searchText)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterSearchEvent event) {
        // Keeps the new text so that later reloads, including the one after a delete, use the same
        // filter.
        searchText = event.getSearchText();
        loadData();

    }

    private void onDeleteComplete() {
        // Re-posting the current search text makes this event's subscribers, onEvent here
        // included, reload with an unchanged filter.
        EventBus.getDefault().post(new ChapterSearchEvent(searchText));
    }

    private void onDeleteItem(TextViewModel model) {
        // An item without an action type has its span deleted; otherwise the action type is
        // cleared and the text saved again.
        if (model.getActionType() == null) {
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                    .delete(model.getTextSpan());
        } else {
            TextService.clearActionType(model);
            DaoServiceFactory.getInstance().getService(TextDBService.class).save(model.getText());
        }

        // The cache reload runs after the database write, so the follow-up search sees the change.
        addDisposable(FolderPageCache.getInstance().reloadObservable(rootId, folder, allFolders)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(o -> onDeleteComplete()));
    }

    private void onItemClick(int position) {
        TextViewModel model = folderPageAdapter.getModel(position);
        if (model == null) {
            return;
        }
        int currPosition = ChapterCache.getInstance().getPosition(model.getText().getChapter_id(), model.getText().getChapter_num());

        // The text's rank minus one is stored as a position, so rank 1 gives position 0.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, position, model.getText().getRank() - 1);

        BackStackService.getInstance().setPagerPosition(pagerPosition);
        BackStackService.getInstance().setTextPagePosition(model.getText().getRank() - 1);
        settings.setLastPage(currPosition);

        // Settings are saved before the open event is posted.
        settings.save();
        EventBus.getDefault().post(new DoOpenMainActivityEvent(false));
    }

    private void onLongItemClick(int position) {
        TextViewModel model = folderPageAdapter.getModel(position);
        if (model == null) {
            return;
        }


        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        // Called after show().
        BaseDialog.prepareBgColor(dialog);
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
