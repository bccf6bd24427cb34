/*
 * Creates, saves and deletes the marks on parts of a verse through the TextSpanDao. Every changing
 * call except removeAllByTextId reads the verse's spans again afterwards with getByTextId and
 * returns them in start-position order. addSpan and removeAllByTextId tell BackupService that user
 * data changed after writing.
 */
package org.soldalio.newbible.service.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.TextSpanDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.service.backup.BackupService;

/**
 * Marks on parts of a verse. The changing calls return all spans of that verse afterwards, which
 * the reader puts in place of the verse's span list.
 */
public class TextSpanDBService extends BaseDBService<TextSpan> {

    protected TextSpanDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<TextSpan, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getTextSpanDao();
    }

    /**
     * Ordered by start position, the same order getPageModels gives the reader.
     */
    public List<TextSpan> getByTextId(long textId) {
        return dao.queryBuilder().where(TextSpanDao.Properties.Text_id.eq(textId))
                .orderAsc(TextSpanDao.Properties.Start_position).list();
    }

    /**
     * Marks characters start..end of the text in the folder with server id folderId; a COLOR span
     * takes the colour, a NOTE span the note.
     */
    public List<TextSpan> addSpan(Text text, int start, int end, long folderId, ActionType actionType,
                                  ColorUtil.ActionColor color, String note) {
        TextSpan span = new TextSpan();
        span.setText_id(text.getId());
        span.setStart_position(start);
        span.setEnd_position(end);
        span.setFolder_id(folderId);
        span.setDate(System.currentTimeMillis());
        // A colour span is typed by the colour's name and any other by the action's name; valueOf
        // throws IllegalArgumentException when TextSpanType has no constant of that name.
        span.setTextSpanType(TextSpanType.valueOf(actionType == ActionType.COLOR ? color.name() : actionType.name()));
        span.setNote(note);
        dao.insert(span);
        BackupService.onUserDataChanged();
        // Reading back after the insert gives a list that includes the new span with its generated
        // id.
        return getByTextId(text.getId());
    }

    public List<TextSpan> removeSpan(TextSpan span) {
        delete(span);
        return getByTextId(span.getText_id());
    }

    public List<TextSpan> saveNoteSpan(TextSpan span) {
        save(span);
        return getByTextId(span.getText_id());
    }

    public void removeAllByTextId(Long textId) {
        // All spans of the verse are deleted in one transaction.
        dao.deleteInTx(getByTextId(textId));
        BackupService.onUserDataChanged();
    }
}
