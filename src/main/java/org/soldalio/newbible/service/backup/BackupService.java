/*
 * Moves the user's data between the database services and a BackupData. createBackupData reads
 * every service, and restoreBackup wipes and refills them in a fixed order. The two preference
 * methods keep one JSON copy of the latest BackupData, so that restoreFromPreferences can refill a
 * database that has lost all user data. Database services are looked up from DaoServiceFactory on
 * each use rather than held in fields. restorePlans waits on plan results with blockingGet, so a
 * restore blocks its calling thread until the plans are rebuilt.
 */
package org.soldalio.newbible.service.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.util.CalendarUtil;

/**
 * Gathers the user's data into a BackupData and puts one back; lists the backup files; keeps a
 * safety copy of the data in the preferences and restores it when the database has lost the data.
 */
public class BackupService {

    private static final String PREFERENCES = "backup";
    private static final String KEY_DATA = "data";

    public static BackupService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** Called where user data changes: the safety copy is due. */
    public static void onUserDataChanged() {
        // Only raises a flag; the copy itself is written by backupToPreferences.
        MainActivity.NEED_SAVE_BACKUP = true;
    }

    private static <T> T service(Class<T> cls) {
        return DaoServiceFactory.getInstance().getService(cls);
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The verses that carry a mark, found through the folders the marks belong to. */
    private List<Text> readMarkedTexts() {
        List<Long> folderIds = new ArrayList<>();
        // Texts are looked up per folder id, so 0 is asked for as well as every folder's server
        // id.
        folderIds.add(0L);
        for (Folder folder : service(FolderDBService.class).readAllList()) {
            folderIds.add(folder.getServer_id());
        }
        // Keyed by text id, so a verse reached through more than one folder is kept once, in the
        // order it was first found.
        Map<Long, Text> texts = new LinkedHashMap<>();
        for (long folderId : folderIds) {
            for (Text text : service(TextDBService.class).getTextByFolderId(folderId)) {
                texts.put(text.getId(), text);
            }
        }
        return new ArrayList<>(texts.values());
    }

    public BackupData createBackupData() {
        List<DailyVerse> dailyVerses = new ArrayList<>();
        for (DailyVerse verse : service(DailyVerseDBService.class).readAll()) {
            // Only the daily verses the user made are saved; the rest stay out of the backup.
            if (verse.isUserCreate()) dailyVerses.add(verse);
        }
        List<Plan> plans = new ArrayList<>();
        List<PlanDay> planDays = new ArrayList<>();
        List<PlanChapterDay> planChapterDays = new ArrayList<>();
        for (Plan plan : service(PlanDBService.class).readPlans()) {
            // Unstarted plans are left out; a started plan brings all its days and their chapter
            // days with it.
            if (!plan.isStarted()) continue;
            plans.add(plan);
            for (PlanDay day : plan.getPlanDays()) {
                planDays.add(day);
                planChapterDays.addAll(day.getPlanChapterDays());
            }
        }
        return new BackupData(new ArrayList<>(service(FolderDBService.class).readAllList()), readMarkedTexts(),
                new ArrayList<>(service(TextSpanDBService.class).readAll()),
                new ArrayList<>(service(NoteDBService.class).readAll()), dailyVerses, plans, planDays, planChapterDays,
                new ArrayList<>(service(StatisticsDBService.class).readAll()));
    }

    /** Backup files in the backup folder, newest first. */
    public List<File> getBackupFiles() {
        List<File> backupFiles = new ArrayList<>();
        File[] files = ExportImportService.getBackupDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (ExportImportService.isBackupFile(file)) backupFiles.add(file);
            }
        }
        // Sorted by name in descending order, so newest first holds as long as the file names sort
        // by time.
        Collections.sort(backupFiles, (a, b) -> b.getName().compareTo(a.getName()));
        return backupFiles;
    }

    /**
     * Replaces the user's data with the given data. Data that holds nothing (an empty or unreadable
     * file) is refused with an exception, and the user's data stays.
     */
    public void restoreBackup(BackupData data) {
        if (data == null || data.isEmpty()) throw new IllegalArgumentException("The backup holds no data");
        TextDBService textDBService = service(TextDBService.class);
        // This runs before the folders are rewritten, because readMarkedTexts finds verses through
        // the current folders.
        List<Text> markedTexts = readMarkedTexts();
        for (Text text : markedTexts) {
            text.clearAllType();
        }
        textDBService.saveAll(markedTexts);
        service(FolderDBService.class).rewrite(data.getFolders());
        // The backup's own copies of the marked verses are then saved.
        textDBService.saveAll(data.getTexts());
        TextSpanDBService textSpanDBService = service(TextSpanDBService.class);
        textSpanDBService.deleteAll();
        textSpanDBService.saveAll(data.getTextSpans());
        NoteDBService noteDBService = service(NoteDBService.class);
        noteDBService.deleteAll();
        noteDBService.saveAll(data.getNotes());
        DailyVerseDBService dailyVerseDBService = service(DailyVerseDBService.class);
        // Only user-made daily verses are deleted, matching what createBackupData saves.
        for (DailyVerse verse : dailyVerseDBService.readAll()) {
            if (verse.isUserCreate()) dailyVerseDBService.delete(verse);
        }
        dailyVerseDBService.saveAll(data.getDailyVerses());
        restorePlans(data);
        StatisticsDBService statisticsDBService = service(StatisticsDBService.class);
        statisticsDBService.deleteAll();
        statisticsDBService.saveAll(data.getStatistics());
        // Reloaded so that the statistics cache matches the rows just written.
        StatisticsCache.getInstance().reload();
        // Notifications are checked again because the plans and their reminder times have changed.
        NotificationService.checkAsyncNotifications(BaseApplication.getContext());
    }

    private static List<Object> dayKey(long planId, int day) {
        // Arrays.asList gives a list with value equality and hashing, so it works as a composite
        // key in a set.
        return Arrays.asList(planId, day);
    }

    private static List<Object> chapterKey(PlanChapterDay chapter) {
        return Arrays.asList(chapter.getPlan_id(), chapter.getDay(), chapter.getChapter_order(), chapter.getChapter_num());
    }

    /**
     * Stops the started plans, then starts the saved ones again on their start dates, with their
     * reminders and with the days and chapters read again marked read.
     */
    private void restorePlans(BackupData data) {
        PlanDBService planDBService = service(PlanDBService.class);
        for (Plan plan : planDBService.readAll()) {
            // blockingGet waits for each stop to finish before any plan is started again.
            if (plan.isStarted()) planDBService.stopPlan(plan.getId()).blockingGet();
        }
        Set<List<Object>> readDays = new HashSet<>();
        for (PlanDay day : data.getPlanDays()) {
            // Read days and viewed chapters are keyed by plan id and position, so they can be
            // matched against the days of the restarted plan.
            if (day.isReaded()) readDays.add(dayKey(day.getPlan_id(), day.getDay()));
        }
        Set<List<Object>> viewedChapters = new HashSet<>();
        for (PlanChapterDay chapter : data.getPlanChapterDays()) {
            if (chapter.isViewed()) viewedChapters.add(chapterKey(chapter));
        }
        for (Plan saved : data.getPlans()) {
            Plan plan = planDBService.readById(saved.getId());
            // A saved plan with no matching plan in the database, or with no mode, is skipped.
            if (plan == null || saved.getPlanMode() == null) continue;
            // One is added to the day index of the saved start date measured against now, so an
            // index of 0 gives day 1.
            int startDay = CalendarUtil.getInstance().getPlanDayIndex(saved.getStart_date(), System.currentTimeMillis()) + 1;
            plan = planDBService.startPlanObservable(startDay, plan, saved.getPlanMode()).blockingGet();
            planDBService.updateNotifyTime(plan, saved.getNotify(), saved.getNotify_time());
            for (PlanDay day : plan.getPlanDays()) {
                if (readDays.contains(dayKey(day.getPlan_id(), day.getDay()))) {
                    // A read day is completed as a whole, so its chapters need no separate marks.
                    planDBService.completeAllObservable(day, true).blockingGet();
                    continue;
                }
                for (PlanChapterDay chapter : day.getPlanChapterDays()) {
                    if (viewedChapters.contains(chapterKey(chapter))) planDBService.viewChapter(chapter);
                }
            }
        }
    }

    /**
     * Runs off the main thread (MainActivity's timer). Data worth a copy is worth a backup too, so
     * the backup hint may show.
     */
    public void backupToPreferences() {
        // apply stores the JSON asynchronously, so the copy may reach disk only after this method
        // returns.
        getPreferences().edit().putString(KEY_DATA, new Gson().toJson(createBackupData())).apply();
        EventBus.getDefault().post(new ShowBackupHintEvent());
    }

    /** Puts the safety copy back when the database holds no user data but the copy does. */
    public void restoreFromPreferences() {
        // Any failure, from parsing or from the restore, is swallowed, so the caller never sees
        // it.
        try {
            String json = getPreferences().getString(KEY_DATA, null);
            // Leaves the database alone when there is no copy or when it already holds any user
            // data.
            if (json == null || !createBackupData().isEmpty()) return;
            BackupData data = new Gson().fromJson(json, BackupData.class);
            // An empty copy is skipped here, so restoreBackup's exception for empty data is never
            // reached.
            if (data != null && !data.isEmpty()) restoreBackup(data);
        } catch (Exception ignored) {
        }
    }

    private static class SingletonHelper {
        private static final BackupService INSTANCE = new BackupService();
    }
}
