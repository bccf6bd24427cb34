/*
 * Names each mark kind; NoteDialog, for example, removes a verse's note by passing NOTE to
 * onActionClearType.
 */
package org.soldalio.newbible.model;

/**
 * Kind of a mark on a verse or on part of it. The favourites tabs take their count from values():
 * one "All" tab stands in for COLOR's slot, so exactly these four stay.
 */
public enum ActionType {
    BOOKMARK, NOTE, UNDERLINE, COLOR
}
