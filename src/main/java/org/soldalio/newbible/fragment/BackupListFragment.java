/*
 * Shows the stored backup files in a list and lets the user add, share, delete or import them. The
 * list comes from BackupService and is handed to a BackupAdapter. The fragment is also the
 * adapter's click and action listener, so a row tap leads to the import dialog and the share and
 * delete actions come back through onShare and onDelete. The add button opens a file chooser. The
 * chosen file is copied into backup storage, and then the list is rebuilt from BackupService.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.FileChooser;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;

public class BackupListFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, BackupAdapter.BackupActionListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    View addButton;

    private BackupAdapter adapter;
    private FileChooser fileChooser;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_backups;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.synchronization_backup_files);
        // The fragment is passed twice: once as the item-click listener, where a row tap asks to
        // import, and once as the share and delete listener.
        adapter = new BackupAdapter(BackupService.getInstance().getBackupFiles(), this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        addButton.setOnClickListener(v -> addBackupFileFromStorage());
    }

    @Override
    public void onClick(int position) {
        showImportConfirmDialog(position);
    }

    private void addBackupFileFromStorage() {
        // The chooser is built once, filtered to ".backup", and reused on later taps. Its listener
        // closes the dialog before the copy starts.
        if (fileChooser == null) {
            fileChooser = new FileChooser(getActivity()).setFileListener(file -> {
                fileChooser.closeDialog();
                copyFileToBackupStorage(file);
            });
            fileChooser.setExtension(".backup");
        }
        fileChooser.showDialog();
    }

    private void copyFileToBackupStorage(File file) {
        boolean success = ExportImportService.getInstance().copyFileToBackupStorage(file);
        // The list is reloaded from BackupService whether or not the copy succeeded. The null
        // check skips the reload if the adapter has not been created.
        if (adapter != null) {
            adapter.setData(BackupService.getInstance().getBackupFiles());
        }
        int res = success ? R.string.synchronization_backup_add_success : R.string.error_file_adding;
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShare(int position) {
        shareFile(position);
    }

    private void shareFile(int position) {
        // The position is taken as given and used to read the adapter model directly.
        File model = adapter.getModel(position);
        AppUtil.shareFile(getContext(), model);
    }

    @Override
    public void onDelete(int position) {
        showDeleteDialog(position);
    }

    private void showDeleteDialog(int position) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.synchronization_backup_delete_text))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> deleteFile(position))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        // As in showImportConfirmDialog, the themed background is applied right after show().
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * The file is removed from storage first, then from the adapter at the position captured when
     * the dialog opened. The deleteFile result is not checked, so the row disappears either way.
     */
    private void deleteFile(int position) {
        File backupFile = adapter.getModel(position);
        ExportImportService.getInstance().deleteFile(backupFile);
        adapter.deleteModel(position);
        adapter.notifyItemRemoved(position);
    }

    private void showImportConfirmDialog(int pos) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.synchronization_backup_import_confirm))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> importFile(pos))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void importFile(int position) {
        File backupFile = adapter.getModel(position);
        boolean success = ExportImportService.getInstance().importBackupFile(backupFile);
        int res = success ? R.string.synchronization_backup_import_success : R.string.error_file_reading;
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
        // Only a successful import replaces the navigation stack with PagesFragment as the root.
        // On failure the list stays open and the error toast is shown.
        if (success) {
            mNavigationHandler.openRootFragment(PagesFragment.class, null);
        }
    }


}
