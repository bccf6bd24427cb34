/*
 * Checks a full backup round trip against the app's database services. The first test writes one
 * of each kind of user data, snapshots it as JSON through current(), exports a backup file,
 * changes that data, imports the file and expects the same JSON. An empty file and a non-backup
 * file must then fail to import and leave the data as it was. The second test writes a folder list
 * with a null entry and checks that the import fails and the folders already there stay.
 * BackupService.createBackupData is used both for the export and for the snapshots, so both sides
 * see the same fields.
 */
package org.soldalio.newbible.service.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;

/**
 * A backup file puts every kind of user data back as it was; a file that holds nothing changes
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {

    /**
     * The shared backup service, used here for the snapshot data and for the list of backup files.
     */
    private final BackupService backup = BackupService.getInstance();

    private static <T> T service(Class<T> cls) {
        return DaoServiceFactory.getInstance().getService(cls);
    }

    /** The data as JSON; the rows of plan days are made anew when a plan is put back, so their ids don't count. */
    private String current() {
        BackupData data = backup.createBackupData();
        // If these ids were not cleared, a correct restore would still differ in JSON from the
        // snapshot.
        for (PlanDay day : data.getPlanDays()) day.setId(null);
        for (PlanChapterDay chapter : data.getPlanChapterDays()) chapter.setId(null);
        return new Gson().toJson(data);
    }

    private static Note note(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setText("text");
        return note;
    }

    @Test
    public void restoringAFilePutsTheDataBackAndAnEmptyOrBrokenFileChangesNothing() throws Exception {
        FolderDBService folders = service(FolderDBService.class);
        // The bookmark and the underline are filed under the new folder by its server id.
        long folderId = folders.readById(folders.saveByResult("Psalms")).getServer_id();
        TextDBService texts = service(TextDBService.class);
        Text verse = texts.readById(2);
        verse.setActionType(ActionType.BOOKMARK, folderId);
        texts.save(verse);
        service(TextSpanDBService.class).addSpan(verse, 0, 4, folderId, ActionType.UNDERLINE, null, null);
        service(NoteDBService.class).save(note("Kept"));
        DailyVerseDBService dailyVerses = service(DailyVerseDBService.class);
        dailyVerses.saveModel(dailyVerses.createModel(Collections.singleton(1L), "Morning", true, 32400000L));
        PlanDBService plans = service(PlanDBService.class);
        // A plan is started from the first one readAll gives. One day is completed and a chapter
        // on the next day is viewed, so the snapshot holds plan days in more than one state.
        Plan plan = plans.startPlanObservable(3, plans.readAll().get(0), PlanMode.QUARTER).blockingGet();
        plans.updateNotifyTime(plan, true, 28800000L);
        plans.completeAllObservable(plan.getPlanDays().get(0), true).blockingGet();
        plans.viewChapter(plan.getPlanDays().get(1).getPlanChapterDays().get(0));
        StatisticsDBService statistics = service(StatisticsDBService.class);
        statistics.setReadObservable(5, 1, true).blockingFirst();
        // The snapshot is taken just before the export, which builds its data the same way.
        String saved = current();
        assertTrue(ExportImportService.getInstance().exportBackupFile(backup.createBackupData()));
        // The file just exported is taken as the first one in the list.
        File file = backup.getBackupFiles().get(0);

        // Each kind of data is changed after the export: notes are replaced, the bookmark is
        // cleared, folders are emptied, the plan is stopped and the read mark is undone.
        service(NoteDBService.class).deleteAll();
        service(NoteDBService.class).save(note("Other"));
        verse.clearAllType();
        texts.save(verse);
        folders.rewrite(Collections.emptyList());
        plans.stopPlan(plan.getId()).blockingGet();
        statistics.setReadObservable(5, 1, false).blockingFirst();
        assertTrue(ExportImportService.getInstance().importBackupFile(file));
        // The import must bring back the snapshot exactly, apart from the ids of plan-day rows.
        assertEquals(saved, current());

        File empty = new File(file.getParentFile(), "empty.backup");
        assertTrue(empty.createNewFile());
        File broken = new File(file.getParentFile(), "broken.backup");
        Files.write(broken.toPath(), "not a backup".getBytes());
        // Both files sit next to the real backup. Each import returns false, and the data stays as
        // restored.
        assertFalse(ExportImportService.getInstance().importBackupFile(empty));
        assertFalse(ExportImportService.getInstance().importBackupFile(broken));
        assertEquals(saved, current());
    }

    @Test
    public void aFolderListThatCannotBeSavedKeepsTheFoldersAndFailsTheImport() throws Exception {
        FolderDBService folders = service(FolderDBService.class);
        folders.saveByResult("Psalms");
        File file = new File(ExportImportService.getBackupDir(), "folders.backup");
        file.getParentFile().mkdirs();
        // A folders array whose second entry is null, so the folder list cannot be saved.
        Files.write(file.toPath(), "{\"folders\":[{\"title\":\"New\"},null]}".getBytes());
        assertFalse(ExportImportService.getInstance().importBackupFile(file));
        // The folder saved before the import is still first, so the failed import did not clear
        // the list.
        assertEquals("Psalms", folders.readAllList().get(0).getTitle());
    }
}
