/*
 * Offers a static helper that removes one whole-verse mark from the verse of a favourites entry,
 * changing only the Text object in memory.
 */
package org.soldalio.newbible.service;

import org.soldalio.newbible.model.TextViewModel;

/**
 * Changes to the marks of a verse that are made outside the reader.
 */
public class TextService {

    private TextService() {
    }

    /**
     * Clears the verse's mark of the entry's type (bookmark, note, underline or colour); the
     * verse's other marks stay. The caller saves the Text.
     */
    public static void clearActionType(TextViewModel model) {
        model.getText().clearActionType(model.getActionType());
    }
}
