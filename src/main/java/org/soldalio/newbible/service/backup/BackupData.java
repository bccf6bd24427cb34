/*
 * Serves as a plain container for a backup's nine lists, whose field names become the JSON keys
 * when Gson converts it to and from text. The no-argument constructor starts every list empty, and
 * the full constructor stores the lists it is given without copying them. Every getter goes
 * through orEmpty, so readers never see null, even when a list was passed in or parsed as null.
 */
package org.soldalio.newbible.service.backup;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.ReadChapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;

/**
 * The user's data, as backup files, the safety copy and the cloud store hold it (as JSON): folders,
 * the verses that carry marks, marks on parts of verses, common notes, the user's daily verses, the
 * started plans with their days, and the chapters marked read.
 */
public class BackupData {

    private List<Folder> folders = new ArrayList<>();
    private List<Text> texts = new ArrayList<>();
    private List<TextSpan> textSpans = new ArrayList<>();
    private List<Note> notes = new ArrayList<>();
    private List<DailyVerse> dailyVerses = new ArrayList<>();
    private List<Plan> plans = new ArrayList<>();
    private List<PlanDay> planDays = new ArrayList<>();
    private List<PlanChapterDay> planChapterDays = new ArrayList<>();
    private List<ReadChapter> statistics = new ArrayList<>();

    /**
     * Gson can use this constructor, so a key missing from the JSON leaves its list empty instead
     * of null.
     */
    public BackupData() {
    }

    public BackupData(List<Folder> folders, List<Text> texts, List<TextSpan> textSpans, List<Note> notes,
                      List<DailyVerse> dailyVerses, List<Plan> plans, List<PlanDay> planDays,
                      List<PlanChapterDay> planChapterDays, List<ReadChapter> statistics) {
        // The lists are kept as handed in, so later changes the caller makes show through here.
        this.folders = folders;
        this.texts = texts;
        this.textSpans = textSpans;
        this.notes = notes;
        this.dailyVerses = dailyVerses;
        this.plans = plans;
        this.planDays = planDays;
        this.planChapterDays = planChapterDays;
        this.statistics = statistics;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // A null list gives a new empty list on each call, so items added to that list are not
        // kept.
        return list == null ? new ArrayList<>() : list;
    }

    public List<Folder> getFolders() {
        return orEmpty(folders);
    }

    public List<Text> getTexts() {
        return orEmpty(texts);
    }

    public List<TextSpan> getTextSpans() {
        return orEmpty(textSpans);
    }

    public List<Note> getNotes() {
        return orEmpty(notes);
    }

    public List<DailyVerse> getDailyVerses() {
        return orEmpty(dailyVerses);
    }

    public List<Plan> getPlans() {
        return orEmpty(plans);
    }

    public List<PlanDay> getPlanDays() {
        return orEmpty(planDays);
    }

    public List<PlanChapterDay> getPlanChapterDays() {
        return orEmpty(planChapterDays);
    }

    public List<ReadChapter> getStatistics() {
        return orEmpty(statistics);
    }

    /** True when it holds no data at all, as a new or wiped database has. */
    public boolean isEmpty() {
        // Plan days and chapter days are not checked, because createBackupData gathers them only
        // from the plans in the list, so with no plans they are empty too.
        return getFolders().isEmpty() && getTexts().isEmpty() && getTextSpans().isEmpty() && getNotes().isEmpty()
                && getDailyVerses().isEmpty() && getPlans().isEmpty() && getStatistics().isEmpty();
    }
}
