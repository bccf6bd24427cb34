/*
 * Orders folders by title through StringComparator, so case is ignored and a null title sorts as
 * empty.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Folder;

/**
 * Folders by title.
 */
public class FolderNameComparator implements Comparator<Folder> {

    private final StringComparator stringComparator = new StringComparator();

    @Override
    public int compare(Folder f1, Folder f2) {
        return stringComparator.compare(f1.getTitle(), f2.getTitle());
    }
}
