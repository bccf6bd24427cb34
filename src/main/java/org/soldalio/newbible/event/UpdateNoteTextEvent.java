/*
 * Carries the verse whose note changed, so the page can save and redraw it.
 */
package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Text;

/**
 * Posted when the note of a verse changed, so the page saves and redraws it.
 */
public class UpdateNoteTextEvent {

    private Text text;

    public UpdateNoteTextEvent(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
