/*
 * Maps PlanDay objects to the PLAN_DAY table, one row per plan id and day number with a readed
 * flag. bindValues and readEntity use the same column positions, set by the Properties ordinals.
 * updateKeyAfterInsert writes the new row id back after an insert.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * DAO for table "PLAN_DAY", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class PlanDayDao extends AbstractDao<PlanDay, Long> {

    public static final String TABLENAME = "PLAN_DAY";

    /**
     * Properties of entity PlanDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        /**
         * Readed is stored as an integer: bindValues writes 1 or 0 and readEntity treats any
         * nonzero value as true.
         */
        public final static Property Readed = new Property(3, boolean.class, "readed", false, "READED");
    }

    public PlanDayDao(DaoConfig config) {
        super(config);
    }

    public PlanDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanDay entity) {
        // Clearing stops a previous row's id from being reused when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getDay());
        // Example: isReaded() true binds 1L to the fourth slot, which readEntity reads back from
        // offset plus 3.
        stmt.bindLong(4, entity.isReaded() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, so a missing key is not confused with 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanDay readEntity(Cursor cursor, int offset) {
        PlanDay entity = new PlanDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setReaded(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanDay entity, long rowId) {
        // The row id becomes the entity's key, so getKey returns it and hasKey is true from then
        // on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanDay entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanDay entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
