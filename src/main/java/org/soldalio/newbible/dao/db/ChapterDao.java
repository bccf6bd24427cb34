/*
 * Maps Chapter objects to CHAPTER rows for AbstractDao. bindValues writes the fields into insert
 * or update statements in column order, and readEntity reads a cursor row starting at an offset.
 * The key methods let the base class track each entity by its _id column.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * DAO for table "CHAPTER", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal must equal the bind index minus one and the cursor offset; for example, Mode
         * is ordinal 2, is bound at 3 and is read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Mode = new Property(2, int.class, "mode", false, "MODE");
    }

    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Cleared because statements are reused; a null field then stays unbound, which SQLite
        // treats as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // mode is a primitive int, so it is always bound.
        stmt.bindLong(3, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Wraps the statement and reuses the same binding.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column; the offset lets this row be read when CHAPTER's columns
        // start partway through a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        Chapter entity = new Chapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // The generated rowId becomes the entity's id, so the same object can be updated later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        // False before the first insert; AbstractDao's save uses this to choose between insert and
        // update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
