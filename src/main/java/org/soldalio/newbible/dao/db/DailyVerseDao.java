/*
 * Maps DailyVerse to DAILY_VERSE for AbstractDao, using one column order for binding (index =
 * ordinal + 1) and for reading (offset + ordinal). The set of book ids is stored in one
 * comma-separated text column through joinIds and splitIds. Booleans are stored as 0 or 1.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * DAO for table "DAILY_VERSE", written by hand in the shape greenDAO 3.3.0 generates. The table
 * ships in assets/niv.sqlite. CHAPTERS holds the book ids as "1,2,3".
 */
public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    public static final String TABLENAME = "DAILY_VERSE";

    /**
     * Properties of entity DailyVerse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix bind indexes 1 to 9 and the cursor offsets; changing one needs the
         * same change in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Chapter = new Property(3, String.class, "chapter", false, "CHAPTER");
        public final static Property Verse_id = new Property(4, Long.class, "verse_id", false, "VERSE_ID");
        public final static Property Chapters = new Property(5, String.class, "chapters", false, "CHAPTERS");
        public final static Property Notify = new Property(6, boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(7, long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property User_create = new Property(8, boolean.class, "user_create", false, "USER_CREATE");
    }

    public DailyVerseDao(DaoConfig config) {
        super(config);
    }

    public DailyVerseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // Cleared because statements are reused; null fields stay unbound and are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }

        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(4, chapter);
        }

        Long verse_id = entity.getVerse_id();
        if (verse_id != null) {
            stmt.bindLong(5, verse_id);
        }

        // A null set leaves CHAPTERS NULL, and an empty set binds an empty string; both read back
        // as an empty set.
        Set<Long> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(6, joinIds(chapters));
        }
        // Booleans are written as 1 or 0.
        stmt.bindLong(7, entity.isNotifyField() ? 1L : 0L);
        stmt.bindLong(8, entity.getNotifyTime());
        stmt.bindLong(9, entity.isUserCreate() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        DailyVerse entity = new DailyVerse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DailyVerse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVerse_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // NULL becomes an empty string, so splitIds always returns a set and never null; for
        // example, "1,5,12" gives {1, 5, 12}.
        entity.setChapters(splitIds(cursor.isNull(offset + 5) ? "" : cursor.getString(offset + 5)));
        // Any nonzero value reads as true.
        entity.setNotify(cursor.getShort(offset + 6) != 0);
        entity.setNotify_time(cursor.getLong(offset + 7));
        entity.setUser_create(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // The inserted row id is written back to the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DailyVerse entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ids come out in the set iterator's order, so {3, 1} may be written as "1,3" or "3,1". The
     * separator goes before every id except the first, so there is no trailing comma.
     */
    private static String joinIds(Set<Long> ids) {
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    private static Set<Long> splitIds(String ids) {
        Set<Long> set = new HashSet<>();
        // split keeps inner empty pieces, so "1,,2" gives "1", "" and "2", and the empty check
        // skips the middle one. A piece that is not a number, such as " 2", makes parseLong throw
        // NumberFormatException.
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                set.add(Long.parseLong(id));
            }
        }
        return set;
    }
}
