/*
 * Builds, saves and redraws daily verses. createModel and updateDailyVerse both go through
 * prepareModel. prepareModel asks getRandomText for a non-heading verse among the chosen book ids,
 * then copies the verse's id, its text and a reference string into the model, along with the
 * title, the book set and the reminder fields. The read observable waits for subscription before
 * touching the database.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Single;

import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Daily verses: each holds a verse drawn at random from the books its user chose, with the
 * verse's text and reference copied in, and its reminder setting.
 */
public class DailyVerseDBService extends BaseDBService<DailyVerse> {

    /**
     * One generator is shared by every draw this service instance makes.
     */
    private final Random random = new Random();

    protected DailyVerseDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<DailyVerse, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getDailyVerseDao();
    }

    public Single<List<DailyVerse>> readAllObservable() {
        return Single.defer(() -> Single.just(readAll()));
    }

    /**
     * A new, unsaved, user-made verse drawn from the given books; null when they hold no verse.
     */
    public DailyVerse createModel(Set<Long> chapterIds, String title, boolean notify, long notifyTime) {
        DailyVerse model = new DailyVerse();
        // Marked user-made here, whereas updateDailyVerse takes this flag from its caller.
        model.setUser_create(true);
        return prepareModel(model, chapterIds, title, notify, notifyTime);
    }

    public DailyVerse saveModel(DailyVerse model) {
        if (model == null) {
            return null;
        }
        // Clearing the id makes insertOrReplace insert a new row rather than replace one. The
        // returned row id is then written back, so the caller holds the stored key.
        model.setId(null);
        model.setId(saveByResult(model));
        return model;
    }

    /**
     * Stores the new settings and draws another verse from the books; null when the verse is
     * gone or the books hold no verse.
     */
    public DailyVerse updateDailyVerse(long id, Set<Long> chapterIds, String title, boolean userCreate, boolean notify, long notifyTime) {
        DailyVerse model = readById(id);
        if (model == null) {
            return null;
        }
        model.setUser_create(userCreate);
        // prepareModel returns null before it sets any field, so on this path the stored row and
        // the loaded model are left unchanged.
        if (prepareModel(model, chapterIds, title, notify, notifyTime) == null) {
            return null;
        }
        save(model);
        return model;
    }

    private DailyVerse prepareModel(DailyVerse model, Set<Long> chapterIds, String title, boolean notify, long notifyTime) {
        // The current verse id is passed so that a redraw does not hand back the same verse when
        // another one exists.
        Text text = getRandomText(chapterIds, model.getVerse_id());
        if (text == null) {
            return null;
        }
        model.setTitle(title);
        model.setChapters(chapterIds);
        model.setNotify(notify);
        model.setNotify_time(notifyTime);
        model.setVerse_id(text.getId());
        model.setText(text.getText());
        Chapter book = ChapterCache.getInstance().getChapterById(text.getChapter_id());
        // For example, book title "John", chapter 3 and position 16 give "John 3:16". When the
        // book is missing from ChapterCache, only "3:16" is stored.
        model.setChapter((book != null ? book.getTitle() + " " : "") + text.getChapter_num() + ":" + text.getPosition());
        return model;
    }

    /**
     * A verse (no heading row) of one of the books, other than the current one while the books
     * hold more than one.
     */
    private Text getRandomText(Set<Long> chapterIds, Long currentVerseId) {
        if (chapterIds == null || chapterIds.isEmpty()) {
            return null;
        }
        // The where and whereOr conditions are ANDed together, so only rows of the chosen books
        // whose Head is null or 0 count as verses.
        QueryBuilder<Text> query = daoSession.getTextDao().queryBuilder()
                .where(TextDao.Properties.Chapter_id.in(chapterIds))
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
        long count = query.count();
        if (count < 1) {
            return null;
        }
        // Picks a uniformly random position among the matching rows. The int cast assumes the
        // count fits in an int.
        int offset = random.nextInt((int) count);
        Text text = query.offset(offset).limit(1).unique();
        // When the draw hits the current verse, the next position is taken instead, wrapping to 0
        // at the end. For example, with count 5 and offset 4 the retry uses offset 0.
        if (count > 1 && currentVerseId != null && text.getId().longValue() == currentVerseId) {
            text = query.offset((offset + 1) % (int) count).limit(1).unique();
        }
        return text;
    }
}
