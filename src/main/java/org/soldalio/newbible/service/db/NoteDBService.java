/*
 * DAO service for Note entities. It stamps each note with the current time on save and reads all
 * notes through a lazily evaluated Observable.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Note;

/**
 * The common notes.
 */
public class NoteDBService extends BaseDBService<Note> {

    protected NoteDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Note, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getNoteDao();
    }

    /**
     * A new list on each call: the notes list filters it in place.
     */
    public Observable<List<Note>> readAllObservable() {
        // fromCallable runs readAll again on each subscription, not once when the Observable is
        // made.
        return Observable.fromCallable(this::readAll);
    }

    /**
     * Stamps the note with the time it is saved.
     */
    @Override
    public void save(Note note) {
        // Set before super.save so that the stamped time is what gets written.
        note.setDate(System.currentTimeMillis());
        super.save(note);
    }
}
