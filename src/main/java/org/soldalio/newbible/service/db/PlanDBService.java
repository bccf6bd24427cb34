/*
 * Reads and changes reading plans together with their PlanDay and PlanChapterDay rows.
 * getDayChapters walks ChapterCache's pages to pick the plan's chapters and slices them into
 * lists, one per day. startPlanObservable clears old rows, inserts the new ones, then sets the
 * mode and start date. viewChapter and completeAllObservable record progress, and stopPlan removes
 * the rows. loadDays rebuilds a started plan's days from the two tables; chapters are matched to
 * days only by plan id and day number.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanChapterDayDao;
import org.soldalio.newbible.dao.db.PlanDayDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.service.backup.BackupService;

/**
 * Reading plans. A plan row names its books (chapter_mode: 0 all, else the books of that
 * Chapter mode); starting it in a mode spreads their chapters over the mode's days as PlanDay
 * and PlanChapterDay rows, which keep what has been read. Stopping it deletes them again.
 */
public class PlanDBService extends BaseDBService<Plan> {

    protected PlanDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Plan, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getPlanDao();
    }

    /**
     * Plans with the days and chapters of the started ones loaded, ready for the list.
     */
    public List<Plan> readPlans() {
        // Each started plan costs two more queries to load its days.
        List<Plan> plans = readAll();
        for (Plan plan : plans) {
            loadDays(plan);
        }
        return plans;
    }

    public Single<List<Plan>> readAllObservable() {
        return Single.defer(() -> Single.just(readPlans()));
    }

    /**
     * Null when there is no such plan.
     */
    public Plan readPlan(long planId, boolean withDays) {
        Plan plan = readById(planId);
        if (plan != null && withDays) {
            loadDays(plan);
        }
        return plan;
    }

    public Single<Plan> getPlanByIdObservable(long planId, boolean withDays) {
        return Single.defer(() -> Single.just(readPlan(planId, withDays)));
    }

    /**
     * The chapters of the plan's books in canonical order, spread evenly over the mode's days:
     * list i holds day i+1's chapters (unsaved rows). With more days than chapters some days stay
     * empty.
     */
    public List<List<PlanChapterDay>> getDayChapters(Plan plan, PlanMode planMode) {
        ChapterCache chapterCache = ChapterCache.getInstance();
        Map<Long, Integer> bookOrders = new HashMap<>();
        for (Chapter book : chapterCache.getChapterList()) {
            // Numbers the books 1, 2, 3 and so on in cache order. The first book gets 1 because
            // the size is read before the put.
            bookOrders.put(book.getId(), bookOrders.size() + 1);
        }
        List<PlanChapterDay> chapters = new ArrayList<>();
        for (int i = 0; i < chapterCache.getPageCount(); i++) {
            Chapter page = chapterCache.getByPagePosition(i);
            // chapter_mode 0 keeps every page; any other value keeps only the pages whose book has
            // that mode.
            if (plan.getChapter_mode() == 0 || page.getMode() == plan.getChapter_mode()) {
                PlanChapterDay chapterDay = new PlanChapterDay();
                chapterDay.setPlan_id(plan.getId());
                // Stores the book's position in the list, not its id.
                chapterDay.setChapter_order(bookOrders.get(page.getId()));
                chapterDay.setChapter_num(page.getNum());
                chapters.add(chapterDay);
            }
        }
        int dayCount = planMode.getDayCount();
        List<List<PlanChapterDay>> days = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            // Day d gets the indices from (d-1)·n/k up to d·n/k, computed in long so the product
            // cannot overflow. For example, 10 chapters over 3 days gives 0–3, 3–6 and 6–10, which
            // is 3, 3 and 4 chapters, while 2 chapters over 3 days leaves day 1 empty. The copy is
            // needed because subList is only a view.
            List<PlanChapterDay> dayChapters = new ArrayList<>(chapters.subList(
                    (int) ((day - 1L) * chapters.size() / dayCount), (int) ((long) day * chapters.size() / dayCount)));
            for (PlanChapterDay chapterDay : dayChapters) {
                chapterDay.setDay(day);
            }
            days.add(dayChapters);
        }
        return days;
    }

    /**
     * Today becomes day startDay (1-based) of the plan.
     */
    public Single<Plan> startPlanObservable(int startDay, Plan plan, PlanMode planMode) {
        return Single.defer(() -> {
            // Rows from any earlier start are removed first, so starting again replaces the plan's
            // days instead of adding to them.
            deleteDays(plan.getId());
            List<PlanDay> planDays = new ArrayList<>();
            List<PlanChapterDay> planChapterDays = new ArrayList<>();
            List<List<PlanChapterDay>> dayChapters = getDayChapters(plan, planMode);
            for (int i = 0; i < dayChapters.size(); i++) {
                PlanDay planDay = new PlanDay();
                planDay.setPlan_id(plan.getId());
                planDay.setDay(i + 1);
                planDay.setPlanChapterDays(dayChapters.get(i));
                planDays.add(planDay);
                planChapterDays.addAll(dayChapters.get(i));
            }
            // Days and chapters are inserted in two separate transactions. A chapter row is tied
            // to its day by plan id and day number, not by the day row's id.
            daoSession.getPlanDayDao().insertInTx(planDays);
            daoSession.getPlanChapterDayDao().insertInTx(planChapterDays);
            plan.setPlanDays(planDays);
            plan.setMode_id(planMode.getId());
            // The start date is the start of the day that lies startDay-1 days before now. For
            // example, startDay 3 sets it two days back, so today falls on day 3.
            plan.setStart_date(CalendarUtil.getInstance().getStartOfDay(System.currentTimeMillis() - (startDay - 1L) * CalendarUtil.DAY));
            // save also sends the backup signal that covers the rows inserted above.
            save(plan);
            return Single.just(plan);
        });
    }

    /**
     * The plan goes back to not started, its reminder off; returns all plans.
     */
    public Single<List<Plan>> stopPlan(long planId) {
        return Single.defer(() -> {
            Plan plan = readById(planId);
            if (plan != null) {
                deleteDays(planId);
                plan.setPlanDays(null);
                plan.setMode_id(0);
                plan.setNotify(false);
                save(plan);
            }
            // All plans are returned even when no plan had this id.
            return Single.just(readPlans());
        });
    }

    /**
     * The day and each of its chapters count as read (or not).
     */
    public Single<PlanDay> completeAllObservable(PlanDay planDay, boolean completeAll) {
        return Single.defer(() -> {
            planDay.setReaded(completeAll);
            // Uses the chapter list held by the PlanDay object, so the day must already have its
            // chapters loaded, as loadDays does.
            for (PlanChapterDay chapterDay : planDay.getPlanChapterDays()) {
                chapterDay.setViewed(completeAll);
            }
            daoSession.getPlanDayDao().update(planDay);
            daoSession.getPlanChapterDayDao().updateInTx(planDay.getPlanChapterDays());
            // These updates go straight through the DAOs and bypass save, so the change is
            // signalled here by hand.
            BackupService.onUserDataChanged();
            return Single.just(planDay);
        });
    }

    public void updateNotifyTime(Plan plan, boolean notify, long time) {
        plan.setNotify(notify);
        plan.setNotify_time(time);
        save(plan);
    }

    /**
     * The chapter counts as viewed; once every chapter of its day is, the day counts as read.
     */
    public void viewChapter(PlanChapterDay chapterDay) {
        chapterDay.setViewed(true);
        daoSession.getPlanChapterDayDao().update(chapterDay);
        BackupService.onUserDataChanged();
        // The update above must run first; otherwise this chapter would still be counted as
        // unviewed.
        long unviewed = daoSession.getPlanChapterDayDao().queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(chapterDay.getPlan_id()),
                        PlanChapterDayDao.Properties.Day.eq(chapterDay.getDay()),
                        PlanChapterDayDao.Properties.Viewed.eq(false))
                .count();
        if (unviewed > 0) {
            return;
        }
        PlanDay planDay = daoSession.getPlanDayDao().queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(chapterDay.getPlan_id()),
                        PlanDayDao.Properties.Day.eq(chapterDay.getDay()))
                .unique();
        // viewChapter only ever sets the day's read flag and never clears it.
        if (planDay != null) {
            planDay.setReaded(true);
            daoSession.getPlanDayDao().update(planDay);
        }
    }

    private void deleteDays(long planId) {
        // Bulk deletes leave greenDAO's cached entities in place, so both DAOs are detached
        // afterwards to drop the cached objects of the deleted rows.
        daoSession.getPlanChapterDayDao().queryBuilder().where(PlanChapterDayDao.Properties.Plan_id.eq(planId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getPlanDayDao().queryBuilder().where(PlanDayDao.Properties.Plan_id.eq(planId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getPlanDayDao().detachAll();
        daoSession.getPlanChapterDayDao().detachAll();
    }

    /**
     * Reads the plan's days in order, each with its chapters in reading order.
     */
    private void loadDays(Plan plan) {
        // An unstarted plan keeps whatever planDays it already holds.
        if (!plan.isStarted()) {
            return;
        }
        List<PlanDay> planDays = daoSession.getPlanDayDao().queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(plan.getId()))
                .orderAsc(PlanDayDao.Properties.Day).list();
        Map<Integer, PlanDay> days = new HashMap<>();
        for (PlanDay planDay : planDays) {
            // Each day starts with an empty list, which the chapter loop below fills.
            planDay.setPlanChapterDays(new ArrayList<>());
            days.put(planDay.getDay(), planDay);
        }
        List<PlanChapterDay> chapterDays = daoSession.getPlanChapterDayDao().queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(plan.getId()))
                .orderAsc(PlanChapterDayDao.Properties.Id).list();
        for (PlanChapterDay chapterDay : chapterDays) {
            PlanDay planDay = days.get(chapterDay.getDay());
            // A chapter whose day has no PlanDay row is dropped.
            if (planDay != null) {
                planDay.getPlanChapterDays().add(chapterDay);
            }
        }
        plan.setPlanDays(planDays);
    }
}
