/*
 * Pairs a fixed Folder with an entry count that setCount() can change later. defaultFolder is
 * fixed when the row is built.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder row of the favourites list: the folder, its entry count and whether it is the
 * in-memory default folder.
 */
public class FolderViewModel {

    private final Folder folder;
    private int count;
    /**
     * True only for the default folder; the one-argument constructor sets it false.
     */
    private final boolean defaultFolder;

    public FolderViewModel(Folder folder) {
        // The count starts at 0 and the row is not the default folder.
        this(folder, 0, false);
    }

    public FolderViewModel(Folder folder, int count, boolean defaultFolder) {
        this.folder = folder;
        this.count = count;
        this.defaultFolder = defaultFolder;
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDefaultFolder() {
        return defaultFolder;
    }
}
