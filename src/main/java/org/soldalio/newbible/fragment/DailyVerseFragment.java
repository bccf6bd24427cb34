/*
 * Lists the stored daily verses in a RecyclerView and handles each row's click and its delete,
 * edit, share, copy and update actions. initActions builds the adapter with onItemClick and
 * onItemAction as callbacks. loadData then reads all verses, and initRecyclerView fills the list,
 * restores the scroll position and wires the add button. A row click saves a back stack entry and
 * opens the verse's page in PagesFragment; initRecyclerView uses that entry to scroll back when
 * the list is shown again. Returning from the back stack reloads everything from the database.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import java.util.List;
import java.util.Set;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private DailyVerseAdapter adapter;
    private DailyVerseDBService dailyVerseDBService;

    /**
     * Copies the heading and the HTML-stripped text, joined by a newline, to the clipboard. Any
     * failure is swallowed, and then no toast appears.
     */
    private void copyString(DailyVerse model){
        if (getActivity() == null || model == null){

            return;
        }
        try {
            String clipboardText = model.getChapter() + "\n" + Html.fromHtml(model.getText()).toString();
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", clipboardText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes from the database, drops the verse's notification, then removes the row. A failure
     * at any step ends silently and leaves the later steps undone.
     */
    private void deleteModel(DailyVerse model, int position){
        try {
            dailyVerseDBService.delete(model);
            NotificationDataService.getInstance().removeVerse(model.getId(), getActivity());
            adapter.deleteModel(position);
            adapter.notifyItemRemoved(position);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scans the adapter rows for this id and returns NO_POSITION when none matches, which
     * scrollToPosition then receives. id is unboxed, so it must not be null.
     */
    private int getVersePosition(Long id){
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.longValue() == adapter.getModel(i).getId()) {

                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Runs with each loaded list and reattaches the adapter every time. A positive paramId
     * argument wins over the back stack position, so paramId 12 scrolls to the row holding verse
     * 12.
     */
    private void initRecyclerView(List<DailyVerse> models){
        recyclerView.setAdapter(adapter);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
        int position = RecyclerView.NO_POSITION;
        if (BackStackService.getInstance().isDailyVerseStack()){
            position = BackStackService.getInstance().getListPosition();
        }
        if (getArguments() != null){
            long paramId = getArguments().getLong("paramId", 0);
            if (paramId > 0) {
                position = getVersePosition(paramId);
            }
        }
        recyclerView.scrollToPosition(position);

        // The button is tinted and its listener replaced on every load.
        ColorUtil.getInstance().prepareFABTint(addButton);
        addButton.setOnClickListener(view -> onAddClick());

        // Verse notifications are cancelled whenever the list is shown. The back stack is cleared
        // so its position is used once.
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.VERSE);
        BackStackService.getInstance().clear();
    }

    private void loadData(){
        addDisposable(dailyVerseDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initRecyclerView));
    }

    private void onAddClick(){
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, null);
    }

    /**
     * The delete runs only from the positive button of this dialog.
     */
    private void onDeleteItem(DailyVerse model, int position){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.daily_verse_delete_text))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> deleteModel(model, position))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();

        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    /**
     * Opens the editor with the verse id under dailyVerseId; onAddClick opens the same editor with
     * no bundle.
     */
    private void onEditClick(DailyVerse model){
        Bundle bundle = new Bundle();
        bundle.putLong("dailyVerseId", model.getId());
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, bundle);
    }

    /**
     * Routes each row menu action; any value not listed does nothing.
     */
    private void onItemAction(DailyVerse model, DailyVerseAction dailyVerseAction, int position){
        switch (dailyVerseAction){
            case DELETE:
                onDeleteItem(model, position);
                break;
            case EDIT:
                onEditClick(model);
                break;
            case SHARE:
                shareString(model);
                break;
            case COPY:
                copyString(model);
                break;
            case UPDATE:
                onUpdateClick(model.getId(), model.getChapters(), model.getTitle(), position);
                break;
        }
    }

    /**
     * Rows with no model or no verse id are ignored. The verse's chapter pages are loaded, and its
     * row and zero-based rank (rank 4 gives 3) go on the back stack. The chapter's page position
     * is then saved as the last page before PagesFragment is made root.
     */
    private void onItemClick(int position){
        DailyVerse dailyVerse = adapter.getModel(position);
        if (dailyVerse == null){
            return;
        }
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        if (dailyVerse.getVerse_id() == null) {
            return;
        }
        Text text = textDBService.readById(dailyVerse.getVerse_id());
        TextDataService.doLoadPageModels(text.getChapter_id(), text.getChapter_num());
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, position, text.getRank() - 1);

        int pageNum = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());

        settings.setLastPage(pageNum);
        settings.save();
        settings.setKillProcess(false);

        // onDestroy is called directly before navigating.
        onDestroy();

        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    /**
     * Rebuilds a verse from new chapter ids and a title, keeping the user-created flag and
     * reminder settings of the adapter's copy. If the adapter lacks the verse, these default to
     * false, false and 0. Ids below 1 and a null result leave the row unchanged.
     */
    private void onUpdateClick(long id, Set<Long> chapterIds, String title, int adapterPosition){
        if (id < 1){
            return;
        }
        DailyVerse model = adapter.getModelById(id);
        boolean isNotify = false;
        long notifyTime = 0;
        boolean isUserCreated = false;
        if (model != null){
            isUserCreated = model.isUserCreate();
            isNotify = model.isNotifyField();
            notifyTime = model.getNotifyTime();
        }
        DailyVerse newModel = dailyVerseDBService.updateDailyVerse(id, chapterIds, title, isUserCreated, isNotify, notifyTime);
        if (newModel == null){
            return;
        }
        adapter.updateModel(adapterPosition, newModel);
        adapter.notifyItemChanged(adapterPosition);
    }

    /**
     * Shares the app name, the verse heading and the plain text through a chooser; a failure to
     * start it is ignored.
     */
    private void shareString(DailyVerse model) {
        if (getActivity() == null){
            return;
        }
        String str = getResources().getString(R.string.app_name);
        String shareBody = str + " " + model.getChapter() + "\n" + SpannedUtil.fromHtml(model.getText()).toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        try {
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_text)));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    /**
     * The adapter is built before loading so initRecyclerView can attach it. The bottom space is
     * the action button size plus an extra-large indent, leaving room below the last row for the
     * add button.
     */
    @Override
    protected void initActions() {
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DailyVerseAdapter(this::onItemClick, this::onItemAction);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_small));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge));
        loadData();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        // This screen reloads the full list from the database on return.
        loadData();
    }

}
