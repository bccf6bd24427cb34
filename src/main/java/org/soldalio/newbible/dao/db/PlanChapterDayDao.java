/*
 * Converts PlanChapterDay objects to and from rows of PLAN_CHAPTER_DAY, where each row holds a
 * plan id and day number with a chapter order, chapter number and viewed flag. Writes pass through
 * bindValues and reads through readEntity, using columns at the same positions.
 * updateKeyAfterInsert puts a new row id back on the object.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.PlanChapterDay;

/**
 * DAO for table "PLAN_CHAPTER_DAY", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite.
 */
public class PlanChapterDayDao extends AbstractDao<PlanChapterDay, Long> {

    public static final String TABLENAME = "PLAN_CHAPTER_DAY";

    /**
     * Properties of entity PlanChapterDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Chapter_order = new Property(3, int.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Chapter_num = new Property(4, int.class, "chapter_num", false, "CHAPTER_NUM");
        /**
         * Viewed is a boolean held as an integer column; bindValues writes 1 or 0 and readEntity
         * reads it back with getShort.
         */
        public final static Property Viewed = new Property(5, boolean.class, "viewed", false, "VIEWED");
    }

    public PlanChapterDayDao(DaoConfig config) {
        super(config);
    }

    public PlanChapterDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanChapterDay entity) {
        // Only the id can be null here, so clearing mainly makes sure an entity without an id is
        // inserted with a NULL key instead of the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlan_id());
        // day, chapter_order and chapter_num are ints widened to long for binding, so any int
        // value is stored unchanged.
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getChapter_order());
        stmt.bindLong(5, entity.getChapter_num());
        // Example: viewed true binds 1L and false binds 0L; a stored 2 would still read back as
        // true.
        stmt.bindLong(6, entity.isViewed() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanChapterDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanChapterDay readEntity(Cursor cursor, int offset) {
        PlanChapterDay entity = new PlanChapterDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanChapterDay entity, int offset) {
        // Columns are read at offset plus the property ordinal; with offset 0, plan_id comes from
        // column 1 and viewed from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setChapter_order(cursor.getInt(offset + 3));
        entity.setChapter_num(cursor.getInt(offset + 4));
        entity.setViewed(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanChapterDay entity, long rowId) {
        // rowId is the value greenDAO got back from the insert; storing it lets later updates and
        // deletes find this row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanChapterDay entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanChapterDay entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
