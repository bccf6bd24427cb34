/*
 * Lists notes in a RecyclerView and lets the user search, add, edit, delete, and switch between
 * list and grid layout. loadData reads all notes, waits 200 ms, then builds a fresh adapter.
 * updateListState then applies the layout manager and spacing decorations chosen by
 * settings.isCommonNotesList(). initToolbar creates searchView and listTypeButton; initActions
 * passes searchView to coloring, so it relies on that setup having happened. Note dialogs and
 * deletes lead back to loadData, either directly or through UpdateNoteEvent.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private SearchView searchView;

    private NoteDBService noteDBService;
    /**
     * Replaced on every load and null until the first load completes; the search pipeline filters
     * on that null check.
     */
    private CommonNotesAdapter commonNotesAdapter;

    private MenuItem listTypeButton;
    /**
     * Holds only the decorations this fragment added, so they can be removed before new ones are
     * added; without this, each layout toggle would stack extra spacing.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    private int getSpanCount() {
        // Grid column count, shared by the staggered layout manager and the top-space decoration
        // so both agree.
        return 2;
    }

    @Override
    protected void initActions() {
        // A temporary linear manager; updateListState swaps in the manager the setting asks for
        // once data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        loadData();

        RxView.clicks(addButton)
                .subscribe(o -> {
                    CommonNoteDialog.show(mToolbar.getContext());
                });

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_common_notes);
        mToolbar.setTitle(R.string.common_notes_title);

        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        updateListTypeButton();
        // With debounce(700 ms), a burst of taps less than 700 ms apart produces one toggle,
        // issued 700 ms after the last tap.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton))
                .debounce(700, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange()));

        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        // Query changes before an adapter exists are dropped. debounce runs on RxJava's
        // computation scheduler, so the result is moved back to the main thread before the adapter
        // filter is touched.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .filter(charSequence -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    commonNotesAdapter.getFilter().filter(charSequence);
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        // Reloads immediately; the keyboard is hidden 300 ms later, and that step is skipped if
        // the fragment has been detached by then.
        loadData();

        new Handler().postDelayed(() -> {
            if(getActivity() == null) {
                return;
            }
            hideKeyBoard();
        }, 300);
    }

    private void loadData() {
        addDisposable(noteDBService.readAllObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(notes -> {
                    // Each emission builds a new adapter rather than updating the old one, so
                    // filter state from the previous adapter does not carry over.
                    initAdapter(notes);
                }));
    }

    private void initAdapter(List notes) {
        commonNotesAdapter = new CommonNotesAdapter(notes, this::onItemClick, this::onItemLongClick);
        recyclerView.setAdapter(commonNotesAdapter);
        // updateListState calls notifyDataSetChanged on commonNotesAdapter, so it relies on the
        // adapter having just been set here.
        updateListState();
    }

    private void onItemClick(int position) {
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(position));
    }

    private void onItemLongClick(int position) {
        final Note model = commonNotesAdapter.getModel(position);
        // A null model ends the long press with no dialog.
        if (model == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> {
                    onDeleteItem(model);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(final Note model) {
        // Delete, then a full reload, so the list is rebuilt from the database instead of removing
        // one row.
        noteDBService.delete(model);
        loadData();
    }

    private void onListTypeChange() {
        // Flip, persist, then refresh; the layout and the toolbar icon both read the new value.
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }

    private void updateListState() {
        if (recyclerView == null) {
            return;
        }

        // true gives a single-column linear list; false gives a 2-column vertical staggered grid.
        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }
        updateDecorations();

        commonNotesAdapter.notifyDataSetChanged();
    }

    private void updateDecorations() {
        if (recyclerView == null) {
            return;
        }

        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration decoration : decorationList) {
            recyclerView.removeItemDecoration(decoration);
        }
        decorationList.clear();

        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            // The grid variant also receives the span count.
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }

        // Bottom space equals the action button size plus an extra-large indent.
        decorationList.add(BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView,
                getResources().getDimensionPixelSize(R.dimen.button_action_size) +
                        getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
    }

    private void updateListTypeButton() {
        // The icon shows the mode a tap switches to: the quilt icon in list mode, the list icon in
        // grid mode.
        listTypeButton.setIcon(settings.isCommonNotesList() ? R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);
        updateToolbarState();
    }

}
