/*
 * Holds a verse or heading row together with the user's four whole-verse marks. Each mark is a set
 * of three fields: a flag or value, a folder server id and a time. The setActionType overloads set
 * the three together, and the clear methods reset all three to their defaults. The is-methods
 * derive whether a mark is present from the value field alone, and partial-verse marks live in the
 * in-memory textSpanList.
 */
package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * One row of a chapter page (table TEXT): a verse, or a heading when head is not 0. chapter_id is
 * the book (Chapter id), rank the 1-based row order in the chapter, position the verse number.
 * The bookmark, note, highlight (ColorUtil.ActionColor ordinal, null for none) and underline
 * columns are the user's marks of the whole verse, each with the server id of its folder and a
 * date. textSpanList (not a column) holds the marks on parts of the verse.
 */
public class Text {

    private Long id;
    private long chapter_id;
    private int chapter_num;
    private int position;
    /**
     * Boxed, so it can be null when the column is NULL, unlike position.
     */
    private Integer rank;
    private Integer head;
    private String text;
    private String ntext;
    private boolean bookmark;
    private long bookmark_date;
    private long bookmark_folder_id;
    private String note;
    private long note_date;
    private long note_folder_id;
    /**
     * A null value means no colour. Reordering the ActionColor constants changes which colour the
     * stored ordinals mean.
     */
    private Integer highlight;
    private long highlight_date;
    private long highlight_folder_id;
    private boolean underline;
    private long underline_date;
    private long underline_folder_id;

    /**
     * Transient and not loaded with the row; it starts empty and stays so until spans are set.
     */
    private transient List<TextSpan> textSpanList = new ArrayList<>();

    public Text() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getHead() {
        return head;
    }

    public void setHead(Integer head) {
        this.head = head;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNtext() {
        return ntext;
    }

    public void setNtext(String ntext) {
        this.ntext = ntext;
    }

    public boolean getBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public long getBookmark_date() {
        return bookmark_date;
    }

    public void setBookmark_date(long bookmark_date) {
        this.bookmark_date = bookmark_date;
    }

    public long getBookmark_folder_id() {
        return bookmark_folder_id;
    }

    public void setBookmark_folder_id(long bookmark_folder_id) {
        this.bookmark_folder_id = bookmark_folder_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getNote_date() {
        return note_date;
    }

    public void setNote_date(long note_date) {
        this.note_date = note_date;
    }

    public long getNote_folder_id() {
        return note_folder_id;
    }

    public void setNote_folder_id(long note_folder_id) {
        this.note_folder_id = note_folder_id;
    }

    public Integer getHighlight() {
        return highlight;
    }

    public void setHighlight(Integer highlight) {
        this.highlight = highlight;
    }

    public long getHighlight_date() {
        return highlight_date;
    }

    public void setHighlight_date(long highlight_date) {
        this.highlight_date = highlight_date;
    }

    public long getHighlight_folder_id() {
        return highlight_folder_id;
    }

    public void setHighlight_folder_id(long highlight_folder_id) {
        this.highlight_folder_id = highlight_folder_id;
    }

    public boolean getUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public long getUnderline_date() {
        return underline_date;
    }

    public void setUnderline_date(long underline_date) {
        this.underline_date = underline_date;
    }

    public long getUnderline_folder_id() {
        return underline_folder_id;
    }

    public void setUnderline_folder_id(long underline_folder_id) {
        this.underline_folder_id = underline_folder_id;
    }

    /**
     * Never null: the loaders replace it, the reader clears and refills it.
     */
    public List<TextSpan> getTextSpanList() {
        return textSpanList;
    }

    public void setTextSpanList(List<TextSpan> textSpanList) {
        // A null argument is replaced by an empty list, which keeps the never-null rule the getter
        // relies on.
        this.textSpanList = textSpanList != null ? textSpanList : new ArrayList<>();
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public boolean isNote() {
        // Both null and "" count as no note, but clearNote always sets null. Saving "" through
        // setActionType still sets the folder and date even though this returns false.
        return note != null && !note.isEmpty();
    }

    public boolean isHighlight() {
        // Only null counts as no colour, so ordinal 0 is a real highlight.
        return highlight != null;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * Length of the verse number and the space the reader puts before the text, e.g. 3 for "12 ".
     */
    public int getPositionStringLen() {
        // Position 5 gives "5", length 1 plus 1, so 2; position 150 gives 4.
        return Integer.toString(position).length() + 1;
    }

    public void setActionType(ColorUtil.ActionColor color, long folderId) {
        // Stores the ordinal, so getHighlight returns an int, not the enum; a later call
        // overwrites the colour, folder and date together.
        highlight = color.ordinal();
        highlight_folder_id = folderId;
        // Wall-clock milliseconds at the time of the call, so marking the same verse again moves
        // its date forward.
        highlight_date = System.currentTimeMillis();
    }

    public void setActionType(String note, long folderId) {
        // A null note is stored as given, and isNote then reports no note even though the folder
        // and date are set.
        this.note = note;
        note_folder_id = folderId;
        note_date = System.currentTimeMillis();
    }

    /**
     * Sets the marks that carry no value, BOOKMARK and UNDERLINE; the other types go through the
     * colour and note forms.
     */
    public void setActionType(ActionType type, long folderId) {
        // NOTE and COLOR, and any other type, fall through unchanged here.
        if (type == ActionType.BOOKMARK) {
            bookmark = true;
            bookmark_folder_id = folderId;
            bookmark_date = System.currentTimeMillis();
        } else if (type == ActionType.UNDERLINE) {
            underline = true;
            underline_folder_id = folderId;
            underline_date = System.currentTimeMillis();
        }
    }

    public void clearActionType(ActionType type) {
        // A null type throws NullPointerException from the enum switch; constants without a case
        // change nothing.
        switch (type) {
            case BOOKMARK:
                clearBookmark();
                break;
            case NOTE:
                clearNote();
                break;
            case UNDERLINE:
                clearUnderline();
                break;
            case COLOR:
                clearColor();
                break;
        }
    }

    /**
     * Resets only the four whole-verse marks; textSpanList is left as it is.
     */
    public void clearAllType() {
        clearBookmark();
        clearNote();
        clearUnderline();
        clearColor();
    }

    public void clearBookmark() {
        // Zeroing the folder and date as well makes a cleared mark look the same as one never set
        // on a new Text.
        bookmark = false;
        bookmark_folder_id = 0;
        bookmark_date = 0;
    }

    public void clearNote() {
        note = null;
        note_folder_id = 0;
        note_date = 0;
    }

    public void clearColor() {
        highlight = null;
        highlight_folder_id = 0;
        highlight_date = 0;
    }

    public void clearUnderline() {
        underline = false;
        underline_folder_id = 0;
        underline_date = 0;
    }
}
