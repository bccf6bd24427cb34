/*
 * Maps TextSpan objects to rows of TEXT_SPAN and back for the AbstractDao base class. bindValues
 * fills statement slots 1 to 8 from the entity, and readEntity fills an entity from cursor columns
 * offset to offset+7. The key methods let the base class find, set and test the _id key. The
 * Properties ordinals, the bind indices (ordinal plus one) and the read offsets must stay in the
 * same order, so a change to one needs the same change in the other two.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.TextSpanType;

/**
 * DAO for table "TEXT_SPAN", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite. TYPE holds the TextSpanType name.
 */
public class TextSpanDao extends AbstractDao<TextSpan, Long> {

    public static final String TABLENAME = "TEXT_SPAN";

    /**
     * Properties of entity TextSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is the offset readEntity adds. The
         * true flag marks Id, stored in "_id", as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text_id = new Property(1, long.class, "text_id", false, "TEXT_ID");
        public final static Property Start_position = new Property(2, int.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(3, int.class, "end_position", false, "END_POSITION");
        public final static Property Folder_id = new Property(4, long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Date = new Property(5, long.class, "date", false, "DATE");
        /**
         * The column is a String named TYPE, while the entity field is the TextSpanType enum;
         * bindValues converts with name() and readEntity with valueOf.
         */
        public final static Property TextSpanType = new Property(6, String.class, "textSpanType", false, "TYPE");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
    }

    public TextSpanDao(DaoConfig config) {
        super(config);
    }

    public TextSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextSpan entity) {
        // A statement keeps its bindings between uses. Without this call, a slot skipped for a
        // null id, type or note would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A new entity has no id, so slot 1 stays NULL; after the insert, updateKeyAfterInsert
        // writes the returned row id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getText_id());
        stmt.bindLong(3, entity.getStart_position());
        stmt.bindLong(4, entity.getEnd_position());
        stmt.bindLong(5, entity.getFolder_id());
        stmt.bindLong(6, entity.getDate());

        TextSpanType textSpanType = entity.getTextSpanType();
        if (textSpanType != null) {
            // Stores the constant's name; a NOTE span stores "NOTE". Renaming a TextSpanType
            // constant makes valueOf fail on rows already saved.
            stmt.bindString(7, textSpanType.name());
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextSpan entity) {
        // Wraps the platform statement and delegates, so both paths bind in exactly the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextSpan readEntity(Cursor cursor, int offset) {
        TextSpan entity = new TextSpan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextSpan entity, int offset) {
        // The offset lets the reader work when the span columns follow other columns in a query;
        // with offset 3, _id is read from column 3 and TYPE from column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText_id(cursor.getLong(offset + 1));
        entity.setStart_position(cursor.getInt(offset + 2));
        entity.setEnd_position(cursor.getInt(offset + 3));
        entity.setFolder_id(cursor.getLong(offset + 4));
        entity.setDate(cursor.getLong(offset + 5));
        // A NULL TYPE gives a null type, and TextSpan.getActionType then returns null. A string
        // that names no constant makes valueOf throw IllegalArgumentException.
        entity.setTextSpanType(cursor.isNull(offset + 6) ? null : TextSpanType.valueOf(cursor.getString(offset + 6)));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextSpan entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextSpan entity) {
        // A null entity gives a null key rather than an exception; hasKey has no such guard.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextSpan entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
