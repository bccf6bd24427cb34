/*
 * Edits one daily-verse entry. It loads an existing entry through the "dailyVerseId" argument or
 * builds a blank one, then lists every cached chapter with selection flags taken from that entry.
 * It saves the adapter's edited copy back through the database service. getModels orders the
 * chapters for a two-column grid and sets rightColumnSize, which initActions then passes to both
 * the grid layout manager and the adapter, so getModels must run before either is built. Saving
 * schedules the entry's notification, goes back and records a daily-verse back-stack entry.
 */
package org.soldalio.newbible.fragment;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.model.comparator.SelectChapterComparator;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.layoutmanager.EditDailyVerseGridLayoutManager;

public class EditDailyVerseFragment extends BaseFragment {

    private DailyVerseDBService dailyVerseDBService;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.saveButton)
    FloatingActionButton saveButton;
    private DailyVerse dailyVerse;

    private EditDailyVerseRecyclerViewAdapter adapter;

    /**
     * Count of chapters whose mode is not 1. getModels resets and refills it, and it sizes the
     * right column of the grid.
     */
    private int rightColumnSize;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_edit_daily_verse;
    }

    /**
     * Sorts the cached chapters, splits them by mode, and alternates one mode-1 chapter with one
     * other so a two-column grid shows mode 1 on the left; leftovers from the longer list follow.
     * Example: mode-1 A, B, C and others X, Y give A, X, B, Y, C with rightColumnSize 2.
     */
    private List getModels() {
        List<SelectChapter> selectChapterList = ChapterCache.getInstance().getSelectChapterList();
        Collections.sort(selectChapterList, new SelectChapterComparator());
        this.rightColumnSize = 0;

        List<SelectChapter> mode1List = new ArrayList<>();
        List<SelectChapter> otherList = new ArrayList<>();
        for (SelectChapter selectChapter : selectChapterList) {
            if (selectChapter.getMode() == 1) {
                mode1List.add(selectChapter);
            } else {
                rightColumnSize++;
                otherList.add(selectChapter);
            }
        }

        // With no non-mode-1 chapters there is nothing to interleave, so the sorted list is
        // returned as it is.
        if (rightColumnSize < 1) {
            return selectChapterList;
        }

        // Interleave both lists so they fill the two columns, then append the remainder
        List<SelectChapter> modelList = new ArrayList<>();

        int min = Math.min(mode1List.size(), otherList.size());
        for (int i = 0; i < min; i++) {
            if (mode1List.size() > i) {
                modelList.add(mode1List.get(i));
            }
            if (otherList.size() > i) {
                modelList.add(otherList.get(i));
            }
        }

        if (mode1List.size() >= min) {
            modelList.addAll(mode1List.subList(min, mode1List.size()));
        }

        if (otherList.size() >= min) {
            modelList.addAll(otherList.subList(min, otherList.size()));
        }
        return modelList;
    }

    /**
     * Marks each chapter selected when the entry's chapter ids contain it, and returns whether all
     * were marked. When the entry has no chapters, the flags are left untouched and true is
     * returned, so a new entry starts as all selected.
     */
    private boolean prepareModels(List<SelectChapter> selectChapterList) {
        boolean allSelected = true;
        if (dailyVerse.getChapters() == null || dailyVerse.getChapters().isEmpty()) {
            allSelected = true;
        } else {
            for (SelectChapter selectChapter : selectChapterList) {
                if (dailyVerse.getChapters().contains(selectChapter.getId())) {
                    selectChapter.setSelected(true);
                } else {
                    allSelected = false;
                    selectChapter.setSelected(false);
                }
            }
        }
        return allSelected;
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        dailyVerse = null;
        if (getArguments() != null) {
            // A missing id defaults to 0; if no stored entry comes back, the blank entry below is
            // used.
            long id = getArguments().getLong("dailyVerseId", 0L);
            dailyVerse = dailyVerseDBService.readById(id);
        }
        // A blank entry keeps id 0, which onSave reads as a new entry to create rather than one to
        // update.
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            dailyVerse.setId(0L);
            dailyVerse.setTitle(getString(R.string.daily_verse));
            dailyVerse.setNotify(false);
            dailyVerse.setNotify_time(0L);
            dailyVerse.setChapters(new HashSet<>());
        }
        List<SelectChapter> models = getModels();
        boolean allSelected = prepareModels(models);

        // The third argument is the length of the shorter column; with 3 mode-1 and 2 other
        // chapters it is min(2, 5 - 2) = 2.
        EditDailyVerseGridLayoutManager layoutManager = new EditDailyVerseGridLayoutManager(getActivity(), 2,
                Math.min(rightColumnSize, models != null ? models.size() - rightColumnSize : rightColumnSize));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EditDailyVerseRecyclerViewAdapter(models, dailyVerse, allSelected, 2, rightColumnSize);
        recyclerView.setAdapter(adapter);
        // Bottom spacing equals the action button size plus a large indent, so the floating save
        // button does not cover the last row.
        recyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionBottomSpaceDecoration(getResources()
                .getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
        saveButton.setOnClickListener(view -> onSave());
        ColorUtil.getInstance().prepareFABTint(saveButton);
    }

    private void onSave() {
        // Validation and saving use the adapter's edit copy, while the id and the user-created
        // flag come from the loaded entry.
        DailyVerse editModel = adapter.getEditModel();
        if (editModel == null) {
            return;
        }
        String title = editModel.getTitle();
        if (title == null || title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (editModel.getChapters().isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_empty_select, Toast.LENGTH_SHORT).show();
        } else {
            // A positive id updates the stored entry; id 0 creates a new one and saves it.
            DailyVerse verse = dailyVerse.getId() > 0 ?
                    dailyVerseDBService.updateDailyVerse(dailyVerse.getId(), editModel.getChapters(), title, dailyVerse.isUserCreate(), editModel.isNotifyField(), editModel.getNotifyTime()) :
                    dailyVerseDBService.saveModel(dailyVerseDBService.createModel(editModel.getChapters(), title, editModel.isNotifyField(), editModel.getNotifyTime()));
            // The notification service is given a verse only when the database call returned one.
            if (verse != null) {
                NotificationDataService.getInstance().addOrUpdateVerse(verse, getActivity());
            }
            getActivity().onBackPressed();

            // Records a daily-verse back-stack entry, with both extra values 0, after going back.
            BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, 0, 0);
        }
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_edit_title);
    }
}
