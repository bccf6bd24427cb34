/*
 * Runs a two-way sync of the local backup with Firebase. startSync moves sync() off the main
 * thread. sync() snapshots the local data, saves it to a backup file, downloads the cloud copy,
 * and merges the two table by table with union. It then restores the result locally when the cloud
 * had data, and uploads it. merge keys each table by server id, row id or content, and clears the
 * local id only on cloud-side rows.
 */
package org.soldalio.newbible.service.sync;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.soldalio.newbible.service.backup.BackupData;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.RxUtil;

/**
 * Syncs the user's data with the signed-in account's cloud store: the local data is first written
 * to a backup file, then merged with what the cloud holds (the local copy wins where both have an
 * item), put back locally and uploaded. Listeners hear the outcome on the main thread.
 */
public class SyncService {

    /**
     * Keeps adding order and holds a listener once, however often it is added.
     */
    private final Set<OnSyncListener> listeners = new LinkedHashSet<>();

    public static SyncService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** Deletes the signed-in account's data from the cloud store. */
    public static void clearUserData() {
        // Blocks on the network, so it is called off the main thread; a failure is dropped.
        FirebaseAppDatabase database = new FirebaseAppDatabase();
        FirebaseUser user = database.getCurrentUser();
        if (user == null) return;
        try {
            database.removeUserData(user.getUid());
        } catch (Exception ignored) {
        }
    }

    public void addListener(OnSyncListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnSyncListener listener) {
        listeners.remove(listener);
    }

    public void startSync() {
        Observable.fromCallable(this::sync)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(done -> {
                    // Iterates over a copy so a listener can remove itself from within its
                    // callback.
                    for (OnSyncListener listener : new ArrayList<>(listeners)) {
                        listener.onSyncComplete();
                    }
                }, error -> {
                    for (OnSyncListener listener : new ArrayList<>(listeners)) {
                        listener.onSyncError();
                    }
                });
    }

    private Boolean sync() throws Exception {
        FirebaseAppDatabase database = new FirebaseAppDatabase();
        FirebaseUser user = database.getCurrentUser();
        // This exception reaches the listeners as onSyncError.
        if (user == null) throw new IllegalStateException("Not signed in");
        // A copy: restoreBackup clears the data layer's cached objects, which the merge would hold.
        Gson gson = new Gson();
        // The JSON round trip through Gson yields an independent deep copy.
        BackupData local = gson.fromJson(gson.toJson(BackupService.getInstance().createBackupData()), BackupData.class);
        // An empty local store writes no backup file.
        if (!local.isEmpty()) ExportImportService.getInstance().exportBackupFile(local);
        BackupData cloud = database.readUserData(user.getUid());
        BackupData merged = merge(local, cloud);
        // Without cloud data the merge equals the local data, so there is nothing to restore.
        if (cloud != null && !cloud.isEmpty()) BackupService.getInstance().restoreBackup(merged);
        // The merged data is uploaded in every case, so the cloud ends up holding the union.
        database.writeUserData(user.getUid(), merged);
        return true;
    }

    /**
     * Both sides' items, the local one kept where both have an item with the same key. Items only
     * the cloud has lose their local row id, so they are stored as new rows.
     */
    static BackupData merge(BackupData local, BackupData cloud) {
        // No cloud node yet: the local data is uploaded as it is.
        if (cloud == null) return local;
        // Folders are matched by server_id, and texts and plans by their id, which they keep. The
        // other tables match by content, such as a note's title and text taken together.
        return new BackupData(
                union(local.getFolders(), cloud.getFolders(), f -> f.getServer_id(), f -> f.setId(null)),
                union(local.getTexts(), cloud.getTexts(), t -> t.getId(), t -> {
                }),
                union(local.getTextSpans(), cloud.getTextSpans(),
                        s -> Arrays.asList(s.getText_id(), s.getStart_position(), s.getEnd_position(), s.getTextSpanType(), s.getFolder_id()),
                        s -> s.setId(null)),
                union(local.getNotes(), cloud.getNotes(), n -> Arrays.asList(n.getTitle(), n.getText()), n -> n.setId(null)),
                union(local.getDailyVerses(), cloud.getDailyVerses(), v -> Arrays.asList(v.getTitle(), v.getChapters()), v -> v.setId(null)),
                union(local.getPlans(), cloud.getPlans(), p -> p.getId(), p -> {
                }),
                union(local.getPlanDays(), cloud.getPlanDays(), d -> Arrays.asList(d.getPlan_id(), d.getDay()), d -> d.setId(null)),
                union(local.getPlanChapterDays(), cloud.getPlanChapterDays(),
                        d -> Arrays.asList(d.getPlan_id(), d.getDay(), d.getChapter_order(), d.getChapter_num()), d -> d.setId(null)),
                union(local.getStatistics(), cloud.getStatistics(), s -> s.getPage(), s -> s.setId(null)));
    }

    private static <T> List<T> union(List<T> local, List<T> cloud, Function<T, Object> key, Consumer<T> asNew) {
        Map<Object, T> items = new LinkedHashMap<>();
        // Local items go in first. A later local item with the same key replaces the earlier one
        // but keeps its place in the order.
        for (T item : local) {
            items.put(key.apply(item), item);
        }
        for (T item : cloud) {
            Object itemKey = key.apply(item);
            // Example: local notes [A] and cloud notes [A2, B], where A2 has A's title and text,
            // give [A, B], with B's id cleared.
            if (items.containsKey(itemKey)) continue;
            asNew.accept(item);
            items.put(itemKey, item);
        }
        return new ArrayList<>(items.values());
    }

    private static class SingletonHelper {
        private static final SyncService INSTANCE = new SyncService();
    }
}
