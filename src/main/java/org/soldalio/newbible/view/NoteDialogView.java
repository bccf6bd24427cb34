/*
 * Lets the user type a note and choose the folder it belongs to, with an inline way to create a
 * new folder. After inflation, the bound views are filled in. Then init loads the folder service,
 * sends note edits to the listener and fills the spinner. Tapping the add view swaps the spinner
 * for a title field, and tapping save stores the folder, swaps back and reloads the spinner on the
 * new folder. Callers read the result through getNoteText, getNoteFolderId and isEmptyText.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.List;

import org.soldalio.newbible.adapter.spinner.FolderSpinnerAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NoteDialogView extends RelativeLayout {
    @BindView(R.id.folderSpinner)
    Spinner folderSpinner;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.noteEditText)
    EditText noteEditText;
    @BindView(R.id.saveFolderCardView)
    View saveFolderCardView;
    @BindView(R.id.saveFolderView)
    View saveFolderView;
    /**
     * Taken from the service factory in init; every spinner reload and folder save goes through
     * it, so init must run first.
     */
    private FolderDBService folderDBService;
    private FolderSpinnerAdapter folderSpinnerAdapter;
    private InputNoteListener inputNoteListener;

    public NoteDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the spinner and the add button, and shows an empty, focused title field with its save
     * control.
     */
    private void onAddFolder() {
        addFolderView.setVisibility(GONE);
        folderSpinner.setVisibility(GONE);
        newFolderEditText.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(VISIBLE);
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
    }

    /**
     * Restores the spinner layout and reloads it so the folder with the returned id is selected,
     * passing server id -1 alongside it.
     */
    private void onAddFolderComplete(int folderId) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        addFolderView.setVisibility(VISIBLE);
        folderSpinner.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(GONE);
        newFolderEditText.setVisibility(GONE);
        initSpinner(folderId);
    }

    /**
     * Does nothing unless the title field is showing; an empty title shows a toast and returns
     * before any save.
     */
    private void onFolderSave() {
        if (newFolderEditText.getVisibility() == VISIBLE) {
            String title = newFolderEditText.getText().toString();
            if (title.isEmpty()) {
                Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
                return;
            }
            folderDBService.saveObservable(title)
                    .subscribe(folderId -> {
                        onAddFolderComplete(folderId);
                    });
        }
    }

    /**
     * Returns 0 when the adapter yields no folder for the selected position, otherwise that
     * folder's server id.
     */
    public long getNoteFolderId() {
        Folder folder = folderSpinnerAdapter.getItem(folderSpinner.getSelectedItemPosition());
        if (folder == null) {
            return 0;
        }
        return folder.getServer_id();
    }

    public String getNoteText() {
        return noteEditText.getText().toString().trim();
    }

    public void init(long noteFolderId, String noteText) {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);

        folderSpinner.setVisibility(VISIBLE);
        newFolderEditText.setVisibility(GONE);
        // The listener is read when this line runs, so setInputNoteListener must be called before
        // init; each change reaches it as trimmed text.
        RxTextView.textChanges(noteEditText)
                .map(CharSequence::toString)
                .map(String::trim)
                .subscribe(inputNoteListener::onInputNote);
        noteEditText.setText("");
        noteEditText.setText(noteText);
        // Puts the cursor after the last character of the restored note.
        noteEditText.setSelection(noteEditText.getText().length());
        // Passes local id 0 with the note's server folder id, and the adapter picks the starting
        // position from them.
        initSpinner(0, noteFolderId);
        addFolderView.setOnClickListener(v -> onAddFolder());
        saveFolderView.setOnClickListener(v -> onFolderSave());
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(newFolderEditText, noteEditText);
    }

    public void initSpinner(int folderId) {
        initSpinner(folderId, -1);
    }

    public void initSpinner(int folderId, long serverFolderId) {
        // Detaches any selection listener before the adapter is replaced and a position is set.
        folderSpinner.setOnItemSelectedListener(null);
        List<Folder> folderList = folderDBService.readAll();
        this.folderSpinnerAdapter = new FolderSpinnerAdapter(folderSpinner.getContext(), folderList);
        folderSpinner.setAdapter(folderSpinnerAdapter);
        folderSpinner.setSelection(folderSpinnerAdapter.getPositionById(serverFolderId, folderId));
    }

    /**
     * Whitespace-only text counts as empty, matching the trimming in getNoteText.
     */
    public boolean isEmptyText() {
        return noteEditText.getText().toString().trim().isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields; init and every click handler rely on them being set.
        ButterKnife.bind(this, this);
    }

    public void setInputNoteListener(InputNoteListener inputNoteListener) {
        this.inputNoteListener = inputNoteListener;
    }

    public interface InputNoteListener {
        void onInputNote(String noteText);
    }
}
