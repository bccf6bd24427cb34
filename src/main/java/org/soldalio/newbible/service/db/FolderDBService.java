/*
 * Manages the folders that group bookmarks, notes, highlights and underlines on Text rows, which
 * are linked to a folder by its server_id, not its row id. Folder 0 is a built-in default that is
 * never stored: getDefFolder builds it, readAll puts it first and readById(0) returns it. readAll
 * also pushes the list into FolderCache, and the save, delete and rewrite paths call it afterward
 * so the cache follows the database. The Rx wrappers use defer so the work runs on subscription,
 * except saveObservable, which saves at once.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;
import com.holybible.nivbible.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderNameComparator;
import org.soldalio.newbible.model.comparator.FolderViewComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;

public class FolderDBService extends BaseDBService<Folder> {

    private TextDBService textDBService;

    protected FolderDBService(DaoSession daoSession) {
        super(daoSession);
        // The text service comes from DaoServiceFactory while this service is being constructed.
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    /**
     * A text can carry marks in different folders, so only the marks that point to this folder are
     * cleared: a text bookmarked in folder 5 and noted in folder 7 loses just its bookmark when
     * folder 5 is deleted.
     */
    private void clearFolderModels(long folderServerId, List<Text> textList) {
        for (Text text : textList) {
            if (text.isBookmark() && text.getBookmark_folder_id() == folderServerId) {
                text.clearBookmark();
            }
            if (text.isNote() && text.getNote_folder_id() == folderServerId) {
                text.clearNote();
            }
            if (text.isHighlight() && text.getHighlight_folder_id() == folderServerId) {
                text.clearColor();
            }
            if (text.isUnderline() && text.getUnderline_folder_id() == folderServerId) {
                text.clearUnderline();
            }
        }
    }

    /**
     * Order: clear the marks on the texts, save those texts, remove the folder's spans, delete the
     * folder, then refresh the cache. Returns the folder's server id, or -1 for null.
     */
    private long deleteFolder(Folder folder) {
        if (folder == null) {
            return -1;
        }
        long folderId = folder.getServer_id();
        List<Text> textByFolderId = textDBService.getTextByFolderId(folderId);
        clearFolderModels(folderId, textByFolderId);
        textDBService.saveAll(textByFolderId);
        textDBService.deleteAllSpanByFolderId(folderId);
        super.delete(folder);
        readAll();
        return folderId;
    }

    /**
     * Each call builds a new object with id and server id 0 and a title from resources;
     * date_create is the current time.
     */
    private Folder getDefFolder() {
        Folder folder = new Folder();
        folder.setId(0L);
        folder.setDate_create(System.currentTimeMillis());
        folder.setFix(true);
        folder.setTitle(BaseApplication.getContext().getResources().getString(R.string.default_folder_title));
        folder.setServer_id(0L);
        return folder;
    }

    private FolderViewModel getDefFolderView() {
        return new FolderViewModel(getDefFolder(), 0, true);
    }

    /**
     * The default view model is added here and the stored folders come from the parent's readAll,
     * so the default is not added twice; the sorted list is then pushed to FolderCache as view
     * models.
     */
    private List<FolderViewModel> getModels() {
        List<FolderViewModel> modelList = new ArrayList<>();
        modelList.add(getDefFolderView());
        modelList.addAll(Stream.of(super.readAll()).map(folder -> new FolderViewModel(folder)).toList());
        Collections.sort(modelList, new FolderViewComparator());
        FolderCache.getInstance().setNewViewModels(modelList);
        return modelList;
    }

    /**
     * Keyed by server_id, so the default folder is not included and a duplicate server id keeps
     * the last folder read; readAll refreshes the cache afterward.
     */
    private Map<Long, Folder> readAllMap() {
        List<Folder> folders = readAllList();
        Map<Long, Folder> folderMap = new HashMap<>();
        for (Folder folder : folders) {
            folderMap.put(folder.getServer_id(), folder);
        }
        readAll();
        return folderMap;
    }

    public Single<Long> deleteFolderObservable(Folder folder) {
        return Single.defer(() -> Single.just(deleteFolder(folder)));
    }

    @Override
    protected AbstractDao<Folder, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getFolderDao();
    }

    public Observable<List<FolderViewModel>> getModelsObservable() {
        return Observable.defer(() -> Observable.just(getModels()));
    }

    /**
     * The default folder is added after the stored folders are sorted by name, so it always stays
     * first.
     */
    @Override
    public List<Folder> readAll() {
        List<Folder> folders = new ArrayList<>();
        folders.add(getDefFolder());
        List<Folder> savedFolders = super.readAll();
        Collections.sort(savedFolders, new FolderNameComparator());
        folders.addAll(savedFolders);
        FolderCache.getInstance().setNewModels(folders);
        return folders;
    }

    /**
     * Stored folders only, without the default; an empty list if the read throws.
     */
    public List<Folder> readAllList() {
        try {
            return super.readAll();
        } catch (Exception ignore) {
            return new ArrayList<>();
        }
    }

    public Observable readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }


    /**
     * Id 0 returns the default folder without touching the database.
     */
    @Override
    public Folder readById(final long id) {
        return (id == 0) ? getDefFolder() : super.readById(id);
    }

    /**
     * Replaces every stored folder with the given list; the cache is refreshed only after the
     * transaction commits.
     */
    public void rewrite(List<Folder> folders) {
        try {
            // One transaction: when the save throws, the old folders stay, the folders the failed
            // save cached are dropped, and the exception reaches the caller.
            daoSession.runInTx(() -> {
                super.deleteAll();
                super.saveAll(folders);
            });
            readAll();
        } catch (RuntimeException e) {
            dao.detachAll();
            throw e;
        }
    }

    /**
     * The overload below sets date and server id again because the new folder has no id, and it
     * refreshes the cache as well.
     */
    public long saveByResult(String name) {
        Folder folder = new Folder();
        folder.setFix(true);
        folder.setDate_create(System.currentTimeMillis());
        folder.setServer_id(System.currentTimeMillis());
        folder.setTitle(name);
        long id = saveByResult(folder);
        readAll();
        return id;
    }

    /**
     * A server id is assigned only when id is null or below 1, so updating an existing folder
     * keeps the server id its texts point to; date_create is reset on every save.
     */
    @Override
    public long saveByResult(Folder folder) {
        folder.setDate_create(System.currentTimeMillis());
        if (folder.getId() == null || folder.getId() < 1) {
            folder.setServer_id(System.currentTimeMillis());
        }
        long id = super.saveByResult(folder);
        readAll();
        return id;
    }


    /**
     * The index counts the default folder at 0: with stored "Alpha" and "Gamma", saving "Beta"
     * gives the list [default, Alpha, Beta, Gamma] and emits 2. If the id is not found, 0 is
     * emitted.
     */
    public Observable<Integer> saveObservable(String name) {
        long id = saveByResult(name);
        List<Folder> folderList = readAll();
        int position = 0;
        for (int i = 0; i < folderList.size(); i++) {
            if (folderList.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        int finalPosition = position;
        return Observable.defer(() -> Observable.just(finalPosition));
    }

}
