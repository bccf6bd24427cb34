/*
 * Drives a folder picker panel whose views are bound by ButterKnife. show loads the folders from
 * FolderDBService, preselects the one whose server id matches the last folder stored in Settings,
 * and wires the spinner and add-folder clicks. Tapping add switches the panel into edit mode,
 * where the cancel button becomes a save button. Saving a non-empty title runs saveObservable, and
 * its result goes to onAddFolderComplete, which restores the picker, reloads the folders and
 * reports the selection. The cancelMode flag and the selectionFolder index are the shared state
 * read by the button, isEditMode and getSelectedFolderServerId.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class PanelActionFolderHolder {
    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.folderTitleContainer)
    RelativeLayout folderTitleContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;
    @BindView(R.id.panelSpinner)
    View panelSpinner;
    /**
     * Index into folders of the folder now shown. Only updatePositionById sets it, so folders must
     * be loaded before getSelectedFolderServerId is called.
     */
    private int selectionFolder;
    private View folderPanel;
    private FolderDBService folderDBService;
    private List<Folder> folders;
    private PanelActionFolderListener panelActionFolderListener;
    /**
     * True in picker mode, where the button cancels. False after onAddFolder, where the button
     * saves the typed title.
     */
    private boolean cancelMode = true;
    /**
     * Holds the pending folder-save subscription so that hide can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ActionType actionType;

    /**
     * onCancel and onSaveSelect call these methods without a null check, so those paths need the
     * listener to be non-null.
     */
    public interface PanelActionFolderListener {
        void onNewFolderClick();

        void onCancelFolderPanel();

        void onPanelSpinnerClick(List<Folder> folders);

        void onSaveSelect(ActionType type, long id);
    }

    /**
     * Binds the annotated views from folderPanel before anything else, so every bound field is set
     * before the other methods use it.
     */
    public PanelActionFolderHolder(View folderPanel, PanelActionFolderListener listener) {
        ButterKnife.bind(this,folderPanel);
        this.folderPanel = folderPanel;
        this.panelActionFolderListener = listener;
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }

    private String getInputText(){
        return newFolderEditText.getText().toString();
    }

    private void initSpinnerByPosition(int position) {
        initSpinner(position, -1);
    }

    /**
     * Reads the folder list again on every call, so changes to the database show up on reopen. The
     * folder with id 0 gets the localized default title in memory only. The chosen entry is then
     * resolved by updatePositionById.
     */
    private void initSpinner(int position, long serverId) {
        folders = folderDBService.readAll();
        for (Folder folder:folders) {
            if(folder.getId() == 0) {
                folder.setTitle(newFolderEditText.getContext().getResources().getString(R.string.default_folder_title));
            }
        }
        updatePositionById(position, serverId);
    }

    /**
     * Hides the title and spinner, shows an empty focused text field and flips the button to save.
     * The listener is then told. The keyboard is shown only when a listener exists.
     */
    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        if(panelActionFolderListener!=null){
            panelActionFolderListener.onNewFolderClick();
            ScreenUtil.showKeyboard(newFolderEditText);
        }
    }

    /**
     * Reverses onAddFolder and reloads the folders at the given index. It then stores that
     * folder's server id as the last folder and reports it.
     */
    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        initSpinnerByPosition(position);
        // Runs after initSpinnerByPosition has refreshed folders, so the saved id comes from the
        // new list.
        onSaveSelect();
    }

    private void onCancel(){
        panelActionFolderListener.onCancelFolderPanel();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }

    /**
     * Rebinds the single button on every mode change. It either closes the panel or saves the
     * typed title, following cancelMode.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        cancelView.setOnClickListener(
                cancelMode ? v -> onCancel() : v -> onSaveSelectFolder());

    }

    private void updatePositionById(long id) {
        updatePositionById(0, id);
    }

    /**
     * A positive id overrides defPosition when some folder has that server id. Example: with
     * server ids [0, 12, 40] and id 40, selectionFolder becomes 2. An id of 0, or one not in the
     * list, keeps defPosition. An empty list makes folders.get throw.
     */
    private void updatePositionById(int defPosition,long id) {
        selectionFolder = defPosition;
        if (id > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == id) {
                    selectionFolder = i;
                    break;
                }
            }
        }
        titleTextView.setText(folders.get(selectionFolder).getTitle());
    }

    public long getSelectedFolderServerId(){
        return folders.get(selectionFolder).getServer_id();
    }

    /**
     * Clearing cancels a pending folder save, so its result is not applied after the panel is
     * hidden, and leaves the container open for the next save.
     */
    public void hide(){
        disposables.clear();
        folderPanel.setVisibility(View.GONE);
        cancelMode = true;
    }

    public boolean isEditMode(){
        return !cancelMode;
    }

    public boolean isEmptyText(){
        return getInputText().isEmpty();
    }

    public boolean isShow(){
        return folderPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isShow(ActionType type){
        return isShow() && actionType == type;
    }

    /**
     * Persists the id, reports it with the current actionType, then shows the matching folder.
     * When no folder has that server id, index 0 is shown.
     */
    public void onSaveSelect(long serverId) {
        Settings.getInstance().setLastFolder(serverId);
        panelActionFolderListener.onSaveSelect(actionType,serverId);
        updatePositionById(serverId);
    }

    public void onSaveSelectFolder() {
        String folderTitle = getInputText();
        // An empty title shows a toast and saves nothing. A title made only of spaces is not empty
        // and is saved.
        if (folderTitle.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // The emitted result is passed to onAddFolderComplete as the list index to select.
        disposables.add(folderDBService.saveObservable(folderTitle).subscribe(result -> onAddFolderComplete(result)));
    }

    public void setType(ActionType type){
        this.actionType = type;
    }

    /**
     * The text colour follows day mode. cancelMode is reset so that a panel left in edit mode
     * reopens as a picker.
     */
    public void show(ActionType type){
        Context context = newFolderEditText.getContext();
        int colorRes = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.white;
        newFolderEditText.setTextColor(
                ContextCompat.getColor(context,colorRes));
        setType(type);
        cancelMode = true;
        folderPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        // Index 0 is used unless the last stored folder server id is found in the list.
        initSpinner(0,Settings.getInstance().getLastFolder());
        panelSpinner.setOnClickListener(v -> panelActionFolderListener.onPanelSpinnerClick(folders));
        addFolderView.setOnClickListener(v -> onAddFolder());
    }
}
