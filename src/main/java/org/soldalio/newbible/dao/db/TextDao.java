/*
 * Converts Text objects to and from rows of the TEXT table. Each row carries chapter id and
 * number, position, optional rank and head, the text and ntext strings, and a value, a date and a
 * folder id for each of bookmark, note, highlight and underline. bindValues writes all twenty
 * values into statement slots 1 to 20, and readEntity reads the same twenty columns starting at
 * the cursor offset, so both must follow the Properties ordinals exactly. updateKeyAfterInsert and
 * getKey keep the row id on the object for later updates.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Text;

/**
 * DAO for table "TEXT", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class TextDao extends AbstractDao<Text, Long> {

    public static final String TABLENAME = "TEXT";

    /**
     * Properties of entity Text.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        /**
         * Rank, Head and Highlight use Integer rather than int, so they can be NULL; the other
         * numeric fields are primitives and always hold a number.
         */
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
        public final static Property Head = new Property(5, Integer.class, "head", false, "HEAD");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Ntext = new Property(7, String.class, "ntext", false, "NTEXT");
        public final static Property Bookmark = new Property(8, boolean.class, "bookmark", false, "BOOKMARK");
        public final static Property Bookmark_date = new Property(9, long.class, "bookmark_date", false, "BOOKMARK_DATE");
        public final static Property Bookmark_folder_id = new Property(10, long.class, "bookmark_folder_id", false, "BOOKMARK_FOLDER_ID");
        public final static Property Note = new Property(11, String.class, "note", false, "NOTE");
        public final static Property Note_date = new Property(12, long.class, "note_date", false, "NOTE_DATE");
        public final static Property Note_folder_id = new Property(13, long.class, "note_folder_id", false, "NOTE_FOLDER_ID");
        public final static Property Highlight = new Property(14, Integer.class, "highlight", false, "HIGHLIGHT");
        public final static Property Highlight_date = new Property(15, long.class, "highlight_date", false, "HIGHLIGHT_DATE");
        public final static Property Highlight_folder_id = new Property(16, long.class, "highlight_folder_id", false, "HIGHLIGHT_FOLDER_ID");
        public final static Property Underline = new Property(17, boolean.class, "underline", false, "UNDERLINE");
        public final static Property Underline_date = new Property(18, long.class, "underline_date", false, "UNDERLINE_DATE");
        public final static Property Underline_folder_id = new Property(19, long.class, "underline_folder_id", false, "UNDERLINE_FOLDER_ID");
    }

    public TextDao(DaoConfig config) {
        super(config);
    }

    public TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // Clearing is what makes each skipped null (id, rank, head, text, ntext, note, highlight)
        // reach the database as NULL rather than a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapter_id());
        stmt.bindLong(3, entity.getChapter_num());
        stmt.bindLong(4, entity.getPosition());

        Integer rank = entity.getRank();
        if (rank != null) {
            // Integer values are unboxed and widened to long; rank 3, for example, binds 3L to
            // slot 5.
            stmt.bindLong(5, rank);
        }

        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(6, head);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String ntext = entity.getNtext();
        if (ntext != null) {
            stmt.bindString(8, ntext);
        }
        // Bookmark and underline flags are written as 1 or 0; readEntity reads them with getShort
        // and treats nonzero as true.
        stmt.bindLong(9, entity.getBookmark() ? 1L : 0L);
        // Dates and folder ids are primitive longs, bound even when unset. A row without a
        // bookmark still stores whatever bookmark_date and folder id values the entity holds.
        stmt.bindLong(10, entity.getBookmark_date());
        stmt.bindLong(11, entity.getBookmark_folder_id());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }
        stmt.bindLong(13, entity.getNote_date());
        stmt.bindLong(14, entity.getNote_folder_id());

        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            // Highlight is the only nullable number among the annotation fields, so a NULL here,
            // unlike a 0, is what readEntity returns as null.
            stmt.bindLong(15, highlight);
        }
        stmt.bindLong(16, entity.getHighlight_date());
        stmt.bindLong(17, entity.getHighlight_folder_id());
        stmt.bindLong(18, entity.getUnderline() ? 1L : 0L);
        stmt.bindLong(19, entity.getUnderline_date());
        stmt.bindLong(20, entity.getUnderline_folder_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the cursor offset, returning null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Text readEntity(Cursor cursor, int offset) {
        Text entity = new Text();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // Example with offset 0: rank comes from column 4, text from 6, note from 11 and
        // underline_folder_id from 19; each index is offset plus the property's ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        // Nullable columns are checked with isNull first, since getInt has no way to report NULL.
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNtext(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A short is enough for a 0/1 flag; any nonzero stored value reads as true.
        entity.setBookmark(cursor.getShort(offset + 8) != 0);
        entity.setBookmark_date(cursor.getLong(offset + 9));
        entity.setBookmark_folder_id(cursor.getLong(offset + 10));
        entity.setNote(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote_date(cursor.getLong(offset + 12));
        entity.setNote_folder_id(cursor.getLong(offset + 13));
        entity.setHighlight(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setHighlight_date(cursor.getLong(offset + 15));
        entity.setHighlight_folder_id(cursor.getLong(offset + 16));
        entity.setUnderline(cursor.getShort(offset + 17) != 0);
        entity.setUnderline_date(cursor.getLong(offset + 18));
        entity.setUnderline_folder_id(cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // Setting the id lets getKey return it and makes hasKey true, so a later save updates this
        // row instead of inserting a copy.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Text entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Text entity) {
        // Expects a non-null entity; getKey, by contrast, returns null for null input.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
