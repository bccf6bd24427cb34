/*
 * Maps Folder objects to and from rows of the FOLDER table for greenDAO. Writes go through
 * bindValues, which fills statement slots in Properties order, and reads go through readEntity,
 * which takes columns at the same positions from a cursor. After an insert, updateKeyAfterInsert
 * stores the new row id on the object, so hasKey and getKey then see it.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Folder;

/**
 * DAO for table "FOLDER", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal fixes the column position: bindValues uses ordinal plus one as the slot and
         * readEntity uses offset plus ordinal. Reordering these without changing both methods
         * breaks every read and write.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Server_id = new Property(1, long.class, "server_id", false, "SERVER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Fix = new Property(3, boolean.class, "fix", false, "FIX");
        public final static Property Date_create = new Property(4, long.class, "date_create", false, "DATE_CREATE");
    }

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Clearing first drops values left from the previous entity, so a null id or title is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServer_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // fix is stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(4, entity.getFix() ? 1L : 0L);
        stmt.bindLong(5, entity.getDate_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; it is 0 unless other
        // columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        Folder entity = new Folder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Primitive columns are read without a null check, so they are expected to hold a value.
        entity.setServer_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFix(cursor.getShort(offset + 3) != 0);
        entity.setDate_create(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
