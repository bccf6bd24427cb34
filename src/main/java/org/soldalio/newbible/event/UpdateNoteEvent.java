/*
 * A signal posted after a common note is saved.
 */
package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

/**
 * Posted when a common note was saved.
 */
public class UpdateNoteEvent {

    public UpdateNoteEvent(Note note) {
    }
}
