/*
 * Holds one partial-verse mark: its character range, its owning Text, its folder, its time, its
 * type and an optional note. getActionType folds the many span types into the smaller set of
 * ActionType values, so all colour spans are treated as a single COLOR action.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;

/**
 * A mark on part of a verse (table TEXT_SPAN): characters start_position..end_position of the
 * text of Text text_id, in the folder with server id folder_id. note is the text of a NOTE span.
 */
public class TextSpan {

    private Long id;
    private long text_id;
    /**
     * Together with end_position, these count characters of the verse text; nothing here checks
     * that start is not after end.
     */
    private int start_position;
    private int end_position;
    private long folder_id;
    private long date;
    /**
     * TextSpanDao stores this by constant name, so renaming a constant breaks rows already saved.
     */
    private TextSpanType textSpanType;
    /**
     * Nothing ties this to the type; any span can carry a note, though only NOTE spans are meant
     * to have one.
     */
    private String note;

    public TextSpan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getText_id() {
        return text_id;
    }

    public void setText_id(long text_id) {
        this.text_id = text_id;
    }

    public int getStart_position() {
        return start_position;
    }

    public void setStart_position(int start_position) {
        this.start_position = start_position;
    }

    public int getEnd_position() {
        return end_position;
    }

    public void setEnd_position(int end_position) {
        this.end_position = end_position;
    }

    public long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(long folder_id) {
        this.folder_id = folder_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public TextSpanType getTextSpanType() {
        return textSpanType;
    }

    public void setTextSpanType(TextSpanType textSpanType) {
        this.textSpanType = textSpanType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * COLOR_1..COLOR_10 give COLOR, the other types the action of the same name.
     */
    public ActionType getActionType() {
        // The type is null when the TYPE column was NULL, and callers then receive a null action.
        if (textSpanType == null) {
            return null;
        }
        switch (textSpanType) {
            case BOOKMARK:
                return ActionType.BOOKMARK;
            case UNDERLINE:
                return ActionType.UNDERLINE;
            case NOTE:
                return ActionType.NOTE;
            // Covers every constant not listed above; COLOR_3 returns COLOR. A new TextSpanType
            // constant would also map to COLOR unless it is given its own case.
            default:
                return ActionType.COLOR;
        }
    }
}
