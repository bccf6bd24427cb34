/*
 * Maps folder server ids to folders in a singleton whose whole map is swapped on each refresh, so
 * a lookup sees either the old or the new map. The two setters build the map from plain folders or
 * from view models.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

/**
 * The folders by server id, for the folder names shown on marked verses. FolderDBService fills
 * it on every read of all folders; it reads them itself if nothing has yet.
 */
public class FolderCache {

    /**
     * Volatile so a map set on one thread is seen by lookups on another.
     */
    private volatile Map<Long, Folder> folders = new HashMap<>();

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static abstract class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }

    public void setNewModels(List<Folder> models) {
        Map<Long, Folder> map = new HashMap<>();
        for (Folder folder : models) {
            // A later folder with the same server id replaces an earlier one.
            map.put(folder.getServer_id(), folder);
        }
        folders = map;
    }

    public void setNewViewModels(List<FolderViewModel> models) {
        Map<Long, Folder> map = new HashMap<>();
        for (FolderViewModel model : models) {
            map.put(model.getFolder().getServer_id(), model.getFolder());
        }
        folders = map;
    }

    /**
     * The title of the folder with this server id (0: the default folder), "" if there is none.
     */
    public String getNameById(long serverId) {
        if (folders.isEmpty()) {
            // The result is not used here; the lookup relies on readAll filling this cache as a
            // side effect.
            DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll();
        }
        Folder folder = folders.get(serverId);
        return folder == null ? "" : folder.getTitle();
    }
}
