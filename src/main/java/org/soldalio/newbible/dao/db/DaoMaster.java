/*
 * Builds greenDAO's per-DAO configuration for the ten entity tables and hands it to each new
 * DaoSession. Construction registers every DAO class, and newSession then passes the shared config
 * map on, so any DAO a session looks up must be registered here first.
 */
package org.soldalio.newbible.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written by hand in the shape greenDAO 3.3.0 generates. The
 * app never creates or drops tables: they all ship in assets/niv.sqlite, whose user_version is
 * at most SCHEMA_VERSION.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each class registered here must also be looked up in DaoSession's constructor. A class
        // missing from this list makes that lookup return null, and session creation fails.
        registerDaoClass(ChapterDao.class);
        registerDaoClass(TextDao.class);
        registerDaoClass(TextSpanDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(ReadChapterDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes repeated loads of the same key return one cached object until
        // DaoSession.clear is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls onCreate / onUpgrade of its subclass with the database version SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }

    /**
     * Open helper for the app's database file.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
}
