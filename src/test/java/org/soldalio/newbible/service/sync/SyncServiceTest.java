/*
 * Builds both sides as BackupData from JSON with Gson, merges them through SyncService.merge, and
 * checks which side wins each matched item and which ids survive.
 */
package org.soldalio.newbible.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.backup.BackupData;

/**
 * Sync keeps both sides' items: the local one where both hold an item with the same key, and the
 * cloud's own ones as new rows.
 */
public class SyncServiceTest {

    private static BackupData data(String json) {
        return new Gson().fromJson(json, BackupData.class);
    }

    @Test
    public void mergeKeepsLocalItemsAndAddsTheCloudsOthers() {
        BackupData local = data("{folders:[{id:1,server_id:100,title:'Psalms'}],statistics:[{id:1,page:3}],"
                + "notes:[{id:1,title:'A',text:'a'}]}");
        BackupData cloud = data("{folders:[{id:7,server_id:100,title:'Old name'},{id:8,server_id:200,title:'Gospels'}],"
                + "statistics:[{id:4,page:3},{id:5,page:9}],notes:[{id:3,title:'A',text:'a'},{id:4,title:'B',text:'b'}]}");

        BackupData merged = SyncService.merge(local, cloud);
        List<Folder> folders = merged.getFolders();
        // Server id 100 is on both sides, so the local Psalms folder keeps its id 1 and the
        // cloud's Old name is dropped. Server id 200 exists only in the cloud, so it joins with a
        // null id and is stored as a new row.
        assertEquals(2, folders.size());
        assertEquals("Psalms", folders.get(0).getTitle());
        assertEquals(Long.valueOf(1), folders.get(0).getId());
        assertEquals("Gospels", folders.get(1).getTitle());
        assertNull(folders.get(1).getId());
        // Page 3 is on both sides and page 9 only in the cloud, giving two statistics. In the same
        // way, note A is matched despite its different ids and note B is added without an id.
        assertEquals(2, merged.getStatistics().size());
        assertEquals(2, merged.getNotes().size());
        assertNull(merged.getNotes().get(1).getId());
        // A null cloud returns the local object itself.
        assertSame(local, SyncService.merge(local, null));
    }
}
