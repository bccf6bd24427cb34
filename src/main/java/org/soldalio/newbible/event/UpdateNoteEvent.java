package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

/**
 * Posted when a common note was saved.
 */
public class UpdateNoteEvent {

    private Note note;

    public UpdateNoteEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
