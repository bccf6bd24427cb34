package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The Bible text: chapter pages with their spans, the contents lists, the search, and the marks
 * kept in favourites folders. A favourites entry is one mark of a whole verse (bookmark, note,
 * colour, underline) or one span.
 */
public class TextDBService extends BaseDBService<Text> {

    private static final String FOLDER_COUNT_SQL = "SELECT SUM(BOOKMARK = 1 AND BOOKMARK_FOLDER_ID = ?1)"
            + " + SUM(NOTE <> '' AND NOTE_FOLDER_ID = ?1) + SUM(HIGHLIGHT IS NOT NULL AND HIGHLIGHT_FOLDER_ID = ?1)"
            + " + SUM(UNDERLINE = 1 AND UNDERLINE_FOLDER_ID = ?1)"
            + " + (SELECT COUNT(*) FROM TEXT_SPAN WHERE FOLDER_ID = ?1) FROM TEXT";
    private static final String BOOK_COUNT_SQL = "SELECT SUM(BOOKMARK = 1) + SUM(NOTE <> '')"
            + " + SUM(HIGHLIGHT IS NOT NULL) + SUM(UNDERLINE = 1) + (SELECT COUNT(*) FROM TEXT_SPAN S"
            + " JOIN TEXT X ON S.TEXT_ID = X._id WHERE X.CHAPTER_ID = ?1) FROM TEXT WHERE CHAPTER_ID = ?1";

    protected TextDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Text, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getTextDao();
    }

    /**
     * The rows of chapter num of book chapterId in rank order, each with its spans.
     */
    public List<Text> getPageModels(long chapterId, int num) {
        List<Text> texts = dao.queryBuilder().where(TextDao.Properties.Chapter_id.eq(chapterId),
                TextDao.Properties.Chapter_num.eq(num)).orderAsc(TextDao.Properties.Rank).list();
        List<Long> ids = new ArrayList<>();
        Map<Long, List<TextSpan>> spans = new HashMap<>();
        for (Text text : texts) {
            ids.add(text.getId());
            spans.put(text.getId(), new ArrayList<>());
        }
        if (!ids.isEmpty()) {
            for (TextSpan span : daoSession.getTextSpanDao().queryBuilder()
                    .where(TextSpanDao.Properties.Text_id.in(ids))
                    .orderAsc(TextSpanDao.Properties.Start_position).list()) {
                spans.get(span.getText_id()).add(span);
            }
        }
        for (Text text : texts) {
            text.setTextSpanList(spans.get(text.getId()));
        }
        return texts;
    }

    public Observable<List<Text>> getPageModelsObservable(long chapterId, int num) {
        return Observable.fromCallable(() -> getPageModels(chapterId, num));
    }

    /**
     * The texts with at least one whole-verse mark in the folder with this server id.
     */
    public List<Text> getTextByFolderId(long folderServerId) {
        QueryBuilder<Text> builder = dao.queryBuilder();
        builder.whereOr(
                builder.and(TextDao.Properties.Bookmark.eq(true),
                        TextDao.Properties.Bookmark_folder_id.eq(folderServerId)),
                builder.and(TextDao.Properties.Note.notEq(""),
                        TextDao.Properties.Note_folder_id.eq(folderServerId)),
                builder.and(TextDao.Properties.Highlight.isNotNull(),
                        TextDao.Properties.Highlight_folder_id.eq(folderServerId)),
                builder.and(TextDao.Properties.Underline.eq(true),
                        TextDao.Properties.Underline_folder_id.eq(folderServerId)));
        return builder.list();
    }

    public void deleteAllSpanByFolderId(long folderServerId) {
        TextSpanDao spanDao = daoSession.getTextSpanDao();
        spanDao.deleteInTx(spanDao.queryBuilder().where(TextSpanDao.Properties.Folder_id.eq(folderServerId)).list());
    }

    /**
     * Emits a new model with its entry count for each folder. The list is raw because
     * FoldersListFragment passes its adapter's raw list: a typed parameter would then erase the
     * result to a raw Observable.
     */
    public Observable<FolderViewModel> folderCountObservable(List models) {
        return Observable.fromIterable(new ArrayList<FolderViewModel>(models)).map(model -> new FolderViewModel(model.getFolder(),
                count(FOLDER_COUNT_SQL, model.getFolder().getServer_id()), model.isDefaultFolder()));
    }

    /**
     * Emits a new model with its entry count for each book.
     */
    public Observable<ChapterViewModel> chapterCountObservable(List models) {
        return Observable.fromIterable(new ArrayList<ChapterViewModel>(models)).map(model -> new ChapterViewModel(model.getChapter(),
                count(BOOK_COUNT_SQL, model.getChapter().getId())));
    }

    private int count(String sql, long id) {
        try (Cursor cursor = dao.getDatabase().rawQuery(sql, new String[]{Long.toString(id)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Verses that hold every word of text (exactPhrase: the words in a row), as whole words or,
     * with partial, as parts of words; in the scope of searchType, in reading order. Matched on
     * ntext, the verse in lower case with single spaces between the words.
     */
    public Observable<List<Text>> searchObservable(String text, SearchType searchType, boolean exactPhrase,
                                                   boolean partial) {
        return Observable.fromCallable(() -> search(text, searchType, exactPhrase, partial));
    }

    private List<Text> search(String text, SearchType searchType, boolean exactPhrase, boolean partial) {
        String words = text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
        if (words.isEmpty()) {
            return new ArrayList<>();
        }
        QueryBuilder<Text> builder = dao.queryBuilder();
        for (String word : exactPhrase ? new String[]{words} : words.split(" ")) {
            builder.where(partial ? TextDao.Properties.Ntext.like("%" + word + "%")
                    : new WhereCondition.StringCondition("' ' || T.\"NTEXT\" || ' ' LIKE ?", "% " + word + " %"));
        }
        if (searchType == SearchType.CURRENT) {
            Chapter chapter = ChapterCache.getInstance().getCurrentChapter();
            builder.where(TextDao.Properties.Chapter_id.eq(chapter == null ? 0 : chapter.getId()));
        } else if (searchType != SearchType.ALL) {
            builder.where(new WhereCondition.StringCondition(
                    "T.\"CHAPTER_ID\" IN (SELECT \"_id\" FROM \"CHAPTER\" WHERE \"MODE\" = ?)",
                    searchType == SearchType.OT ? 1 : searchType == SearchType.NT ? 2 : 3));
        }
        return builder.orderAsc(TextDao.Properties.Chapter_id, TextDao.Properties.Chapter_num,
                TextDao.Properties.Rank).list();
    }

    /**
     * The chapter numbers of a book.
     */
    public Observable<List<Integer>> getChapterTextListObservable(long chapterId) {
        return Observable.fromCallable(() -> {
            List<Integer> numbers = new ArrayList<>();
            try (Cursor cursor = dao.getDatabase().rawQuery("SELECT DISTINCT CHAPTER_NUM FROM TEXT"
                    + " WHERE CHAPTER_ID = ? ORDER BY CHAPTER_NUM", new String[]{Long.toString(chapterId)})) {
                while (cursor.moveToNext()) {
                    numbers.add(cursor.getInt(0));
                }
            }
            return numbers;
        });
    }

    /**
     * One row per verse of the chapter (headings left out) with the columns named by
     * TextDao.Properties.Position.name and Rank.name.
     */
    public Observable<Cursor> getContentTextCursorObservable(long chapterId, int chapterNum) {
        return Observable.fromCallable(() -> {
            Cursor cursor = dao.getDatabase().rawQuery("SELECT POSITION AS " + TextDao.Properties.Position.name
                    + ", RANK AS " + TextDao.Properties.Rank.name + " FROM TEXT WHERE CHAPTER_ID = ?"
                    + " AND CHAPTER_NUM = ? AND IFNULL(HEAD, 0) = 0 ORDER BY RANK",
                    new String[]{Long.toString(chapterId), Integer.toString(chapterNum)});
            cursor.getCount();
            return cursor;
        });
    }

    /**
     * The first count verses of the Bible.
     */
    public Single<List<Text>> getFirstTextObservable(int count) {
        return Single.fromCallable(() -> {
            QueryBuilder<Text> builder = dao.queryBuilder();
            builder.whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
            return builder.orderAsc(TextDao.Properties.Id).limit(count).list();
        });
    }
}
