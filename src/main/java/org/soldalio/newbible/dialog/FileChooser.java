/*
 * Browses storage one folder at a time in a list dialog. showDialog() builds the list from
 * currentDir. A tap goes to onSelect(), which either moves currentDir and calls showDialog()
 * again, or hands the file to the listener. currentDir is kept between calls, so reopening the
 * chooser starts in the last folder browsed. Set the listener and the extension before
 * showDialog(), since the list is built from them right away.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.os.Environment;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.soldalio.newbible.util.ColorUtil;

/**
 * A dialog to pick a file from the device's storage: it lists the folders and the files with the
 * chosen extension of one folder, ".." going up; tapping a folder opens it, tapping a file hands
 * it to the listener.
 */
public class FileChooser {

    /**
     * Listed first, but only when currentDir has a parent folder to go up to.
     */
    private static final String PARENT = "..";

    private final Activity activity;
    private File currentDir = Environment.getExternalStorageDirectory();
    private String extension;
    private FileSelectedListener fileListener;
    private AlertDialog dialog;

    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    public FileChooser setFileListener(FileSelectedListener fileListener) {
        this.fileListener = fileListener;
        return this;
    }

    public FileChooser setExtension(String extension) {
        // Kept in lower case and compared with the lower-cased file name, so with "txt" both
        // "a.TXT" and "b.txt" are listed. Null lists every file.
        this.extension = extension == null ? null : extension.toLowerCase();
        return this;
    }

    public void showDialog() {
        // Dismisses the previous list first, so moving into a folder leaves only one dialog open.
        closeDialog();
        List<String> names = new ArrayList<>();
        if (currentDir.getParentFile() != null) names.add(PARENT);
        // listFiles() returns null for a folder that can't be read; the list then holds at most
        // "..".
        File[] files = currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Folders get a trailing slash to set them apart; new File(currentDir, name) in
                // onSelect drops the slash again.
                if (file.isDirectory()) names.add(file.getName() + "/");
                else if (extension == null || file.getName().toLowerCase().endsWith(extension)) names.add(file.getName());
            }
        }
        dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(currentDir.getPath())
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names),
                        (d, which) -> onSelect(names.get(which)))
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onSelect(String name) {
        File file = PARENT.equals(name) ? currentDir.getParentFile() : new File(currentDir, name);
        if (file.isDirectory()) {
            currentDir = file;
            // Rebuilding from the new currentDir replaces the whole list, title included.
            showDialog();
        } else if (fileListener != null) {
            fileListener.fileSelected(file);
        }
    }

    public void closeDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public interface FileSelectedListener {
        void fileSelected(File file);
    }
}
