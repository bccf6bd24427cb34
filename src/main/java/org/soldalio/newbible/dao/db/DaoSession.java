/*
 * Gives each session its own copy of every DAO's configuration and one DAO per entity, all sharing
 * the master's database. The constructor clones each config, sets up its identity scope, builds
 * the DAOs from those copies and registers them by entity class. The getters then hand out the
 * same instances for the session's life, and clear empties every cache at once.
 */
package org.soldalio.newbible.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.ReadChapter;

/**
 * Holds one DAO per entity, written by hand in the shape greenDAO 3.3.0 generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private copies of the master's configs; each one carries this session's identity-scope
     * cache, which clear empties.
     */
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig textDaoConfig;
    private final DaoConfig textSpanDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig readChapterDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned unchanged by the getters.
     */
    private final ChapterDao chapterDao;
    private final TextDao textDao;
    private final TextSpanDao textSpanDao;
    private final FolderDao folderDao;
    private final NoteDao noteDao;
    private final DailyVerseDao dailyVerseDao;
    private final PlanDao planDao;
    private final PlanDayDao planDayDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final ReadChapterDao readChapterDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session; without it, sessions made from the same
        // master would share one cache. The get returns null, and clone then throws, if DaoMaster
        // did not register this DAO class.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        // With IdentityScopeType.None no entity cache is kept; with Session, loading the same key
        // twice returns the cached object.
        chapterDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        readChapterDaoConfig = daoConfigMap.get(ReadChapterDao.class).clone();
        readChapterDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, since each constructor takes its config
        // and this session.
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        readChapterDao = new ReadChapterDao(readChapterDaoConfig, this);

        // Mapping entity classes to DAOs lets the session's generic entity methods find the DAO
        // for an object's class. An entity left out here can still use its own DAO, but those
        // generic methods fail for it.
        registerDao(Chapter.class, chapterDao);
        registerDao(Text.class, textDao);
        registerDao(TextSpan.class, textSpanDao);
        registerDao(Folder.class, folderDao);
        registerDao(Note.class, noteDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(ReadChapter.class, readChapterDao);
    }

    /**
     * Empties every entity cache, so objects loaded before the call are no longer returned for
     * their keys. Call it after changing rows outside these DAOs, or later loads may hand back
     * stale cached objects.
     */
    public void clear() {
        chapterDaoConfig.clearIdentityScope();
        textDaoConfig.clearIdentityScope();
        textSpanDaoConfig.clearIdentityScope();
        folderDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        dailyVerseDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        planDayDaoConfig.clearIdentityScope();
        planChapterDayDaoConfig.clearIdentityScope();
        readChapterDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the one DAO built in the constructor, so callers share its statements and
     * cache.
     */
    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public ReadChapterDao getReadChapterDao() {
        return readChapterDao;
    }
}
