/*
 * Ranks folder rows for display by two flags and then by title.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.FolderViewModel;

/**
 * The default folder first, then the pinned folders, then the others; by title inside each group.
 */
public class FolderViewComparator implements Comparator<FolderViewModel> {

    private final FolderNameComparator nameComparator = new FolderNameComparator();

    @Override
    public int compare(FolderViewModel m1, FolderViewModel m2) {
        // Example: a default folder Z, a pinned folder A and a plain folder B sort as Z, A, B; two
        // plain folders fall through to title order.
        if (m1.isDefaultFolder() != m2.isDefaultFolder()) {
            return m1.isDefaultFolder() ? -1 : 1;
        }
        // Reached only when both rows share the same default flag.
        if (m1.getFolder().getFix() != m2.getFolder().getFix()) {
            return m1.getFolder().getFix() ? -1 : 1;
        }
        return nameComparator.compare(m1.getFolder(), m2.getFolder());
    }
}
