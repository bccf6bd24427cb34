/*
 * Generic read and write layer over one greenDAO DAO whose entities are keyed by Long. A subclass
 * supplies its DAO through getDaoObject, which the constructor calls once and keeps in dao. Every
 * write method then goes through that DAO and tells BackupService that user data changed.
 */
package org.soldalio.newbible.service.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.service.backup.BackupService;

/**
 * Base of the database services: the plain reads and writes of one entity's DAO. Services are
 * made once per class by DaoServiceFactory through their (DaoSession) constructor. Every write
 * marks the user's data changed (BackupService.onUserDataChanged).
 */
public abstract class BaseDBService<T> {

    protected final DaoSession daoSession;
    protected final AbstractDao<T, Long> dao;

    protected BaseDBService(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Called from the constructor, so getDaoObject must work from its argument alone and not
        // from fields of the subclass, which are not yet set.
        this.dao = getDaoObject(daoSession);
    }

    protected abstract AbstractDao<T, Long> getDaoObject(DaoSession daoSession);

    public List<T> readAll() {
        return dao.loadAll();
    }

    public T readById(long id) {
        // greenDAO's load gives null when no row has this id.
        return dao.load(id);
    }

    public void save(T entity) {
        // insertOrReplace writes the row under the entity's key and replaces any row that already
        // has that key.
        dao.insertOrReplace(entity);
        BackupService.onUserDataChanged();
    }

    /**
     * Returns the row id of the saved entity.
     */
    public long saveByResult(T entity) {
        BackupService.onUserDataChanged();
        return dao.insertOrReplace(entity);
    }

    public void saveAll(List<T> entities) {
        // The whole list is written in one transaction, followed by a single change signal.
        dao.insertOrReplaceInTx(entities);
        BackupService.onUserDataChanged();
    }

    public void delete(T entity) {
        dao.delete(entity);
        BackupService.onUserDataChanged();
    }

    public void deleteAll() {
        dao.deleteAll();
        BackupService.onUserDataChanged();
    }
}
