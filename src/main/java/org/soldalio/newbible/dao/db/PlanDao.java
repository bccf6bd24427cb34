/*
 * Reads and writes Plan objects in the PLAN table: title, description, two integer modes, a start
 * date, a notify flag and a notify time. bindValues fills statement slots 1 to 8 in Properties
 * order, and readEntity reads the same eight columns starting at the cursor offset.
 * updateKeyAfterInsert and getKey track the row id so greenDAO can tell new plans from stored
 * ones.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Plan;

/**
 * DAO for table "PLAN", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It must equal the slot bindValues
         * uses minus one, and the column readEntity reads after the offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Chapter_mode = new Property(3, int.class, "chapter_mode", false, "CHAPTER_MODE");
        public final static Property Mode_id = new Property(4, int.class, "mode_id", false, "MODE_ID");
        public final static Property Start_date = new Property(5, long.class, "start_date", false, "START_DATE");
        public final static Property Notify = new Property(6, boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(7, long.class, "notify_time", false, "NOTIFY_TIME");
    }

    public PlanDao(DaoConfig config) {
        super(config);
    }

    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Clears earlier bindings so that a null title or description is stored as NULL rather
        // than the value from the plan bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // Numeric fields are primitives and bound unconditionally, so a plan never stores NULL for
        // its modes, dates or notify time.
        stmt.bindLong(4, entity.getChapter_mode());
        stmt.bindLong(5, entity.getMode_id());
        stmt.bindLong(6, entity.getStart_date());
        // The notify flag becomes 1 or 0 in the NOTIFY column.
        stmt.bindLong(7, entity.getNotify() ? 1L : 0L);
        stmt.bindLong(8, entity.getNotify_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        Plan entity = new Plan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Only title and description get a null check on read, matching the only nullable values
        // bindValues writes apart from the id.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_mode(cursor.getInt(offset + 3));
        entity.setMode_id(cursor.getInt(offset + 4));
        entity.setStart_date(cursor.getLong(offset + 5));
        // Any nonzero NOTIFY value reads as true, not just 1.
        entity.setNotify(cursor.getShort(offset + 6) != 0);
        entity.setNotify_time(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Plan entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        // Expects a non-null plan; a null id tells greenDAO's save to insert rather than update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
