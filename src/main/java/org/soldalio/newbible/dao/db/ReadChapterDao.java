/*
 * Stores ReadChapter objects in the READ_CHAPTER table, each holding a page, a chapter id and a
 * date next to its own key. bindValues writes the four values in Properties order, and readEntity
 * reads them back from the cursor at the same positions. updateKeyAfterInsert sets the id from the
 * inserted row.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.ReadChapter;

/**
 * DAO for table "READ_CHAPTER", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class ReadChapterDao extends AbstractDao<ReadChapter, Long> {

    public static final String TABLENAME = "READ_CHAPTER";

    /**
     * Properties of entity ReadChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Page = new Property(1, int.class, "page", false, "PAGE");
        public final static Property Chapter_id = new Property(2, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
    }

    public ReadChapterDao(DaoConfig config) {
        super(config);
    }

    public ReadChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadChapter entity) {
        // Resets slot bindings. Since page, chapter_id and date are always bound, this matters for
        // the id, which stays NULL when the entity has none.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // page is an int widened to long; chapter_id and date are longs bound as they are.
        stmt.bindLong(2, entity.getPage());
        stmt.bindLong(3, entity.getChapter_id());
        stmt.bindLong(4, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadChapter entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadChapter readEntity(Cursor cursor, int offset) {
        ReadChapter entity = new ReadChapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadChapter entity, int offset) {
        // With offset 0 the id comes from column 0, page from 1, chapter_id from 2 and date from
        // 3; a larger offset shifts all four by the same amount.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Non-key columns are read without a null check, so each is expected to hold a value.
        entity.setPage(cursor.getInt(offset + 1));
        entity.setChapter_id(cursor.getLong(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadChapter entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadChapter entity) {
        // Returns null both for a null entity and for one not yet given an id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadChapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
