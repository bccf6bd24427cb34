/*
 * Each test takes the plan service from DaoServiceFactory and picks a plan from the database by
 * its chapter mode. It then drives that plan through the service's start, view, complete and stop
 * calls, calling blockingGet on each returned observable so the writes are done before the checks
 * run. After each call the plan is read again through getPlan instead of reusing the returned
 * object, so the assertions see what was stored. The verse test follows the same pattern with the
 * daily-verse and text services.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.CalendarUtil;

/**
 * The rules under the daily-verse and reading-plan screens, on the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyPlanServicesTest {

    private PlanDBService planService;

    @Before
    public void setUp() {
        planService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    }

    /**
     * Returns the first plan whose chapter_mode equals the argument. If none matches, it fails the
     * test rather than returning null, so a missing row in the database shows up as its own error.
     */
    private Plan getPlan(int chapterMode) {
        for (Plan plan : planService.readPlans()) {
            if (plan.getChapter_mode() == chapterMode) {
                return plan;
            }
        }
        throw new AssertionError("no plan of chapter mode " + chapterMode);
    }

    @Test
    public void startingAPlanSpreadsItsBooksOverTheModeDays() {
        // As the final assertion shows, a first argument of 3 makes today zero-based day index 2
        // of the new plan.
        Plan plan = planService.startPlanObservable(3, getPlan(2), PlanMode.QUARTER).blockingGet();

        List<PlanDay> days = getPlan(2).getPlanDays();
        assertEquals(PlanMode.QUARTER, getPlan(2).getPlanMode());
        // QUARTER mode gives 90 days. Spreading 260 chapters over 90 days needs a mix of 2 and 3
        // per day: 80 days of 3 and 10 days of 2 make 260.
        assertEquals(90, days.size());
        int chapters = 0;
        for (PlanDay day : days) {
            int size = day.getPlanChapterDays().size();
            assertTrue("day " + day.getDay() + " has " + size, size == 2 || size == 3);
            chapters += size;
        }
        assertEquals(260, chapters);
        PlanChapterDay first = days.get(0).getPlanChapterDays().get(0);
        List<PlanChapterDay> lastDay = days.get(89).getPlanChapterDays();
        PlanChapterDay last = lastDay.get(lastDay.size() - 1);
        // The book title comes from ChapterCache by book order, so this check also needs the cache
        // to hold the books. Mode 2 runs from this first chapter to order 66 chapter 22.
        assertEquals("Matthew 1", ChapterCache.getInstance().getChapterByOrder(first.getChapter_order()).getTitle() + " " + first.getChapter_num());
        assertEquals(66, last.getChapter_order());
        assertEquals(22, last.getChapter_num());
        // Today is the day picked as the start.
        assertEquals(2, CalendarUtil.getInstance().getPlanDayIndex(plan.getStart_date(), System.currentTimeMillis()));
    }

    @Test
    public void aDayCountsReadOnceAllItsChaptersAreViewed() {
        planService.startPlanObservable(1, getPlan(1), PlanMode.YEAR).blockingGet();
        // Day index 4 must hold more than one chapter so the loop below can see the day stay
        // incomplete while some chapter is still unviewed.
        List<PlanChapterDay> chapters = getPlan(1).getPlanDays().get(4).getPlanChapterDays();
        assertTrue(chapters.size() > 1);

        for (int i = 0; i < chapters.size(); i++) {
            // Checked before each view, so it proves the day is still incomplete after every view
            // except the last.
            assertFalse(getPlan(1).getPlanDays().get(4).isCompleteDay());
            planService.viewChapter(chapters.get(i));
        }
        PlanDay day = getPlan(1).getPlanDays().get(4);
        assertTrue(day.isCompleteDay());
        // The following day stays incomplete, so viewing chapters marks only the day that owns
        // them.
        assertFalse(getPlan(1).getPlanDays().get(5).isCompleteDay());

        // With false, completeAll clears the day: the day's read flag and each chapter's viewed
        // flag both go back to false.
        planService.completeAllObservable(day, false).blockingGet();
        day = getPlan(1).getPlanDays().get(4);
        assertFalse(day.isReaded());
        assertFalse(day.getPlanChapterDays().get(0).isViewed());
    }

    @Test
    public void stoppingAPlanDropsItsDaysAndReminder() {
        Plan plan = planService.startPlanObservable(1, getPlan(0), PlanMode.HALF_YEAR).blockingGet();
        // 8 hours in milliseconds, the time-of-day form that updateNotifyTime takes. The reminder
        // is switched on so the stop can be seen to switch it off.
        planService.updateNotifyTime(plan, true, 8 * 60 * 60 * 1000L);

        List<Plan> plans = planService.stopPlan(plan.getId()).blockingGet();

        Plan stopped = getPlan(0);
        // stopPlan emits the whole plan list, which is three plans here, not just the plan that
        // was stopped.
        assertEquals(3, plans.size());
        assertFalse(stopped.isStarted());
        assertFalse(stopped.getNotify());
        assertTrue(stopped.getPlanDays().isEmpty());
        // Started again, it has fresh days, none read.
        planService.startPlanObservable(1, stopped, PlanMode.HALF_YEAR).blockingGet();
        // HALF_YEAR gives 180 days, so a restart rebuilds the days that the stop removed.
        assertEquals(180, getPlan(0).getPlanDays().size());
    }

    @Test
    public void aReplacedVerseComesFromTheChosenBooks() {
        DailyVerseDBService verseService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        TextDBService textService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        Chapter psalms = ChapterCache.getInstance().getChapterByOrder(19);
        // A verse limited to the book at order 19, saved first so it has an id that
        // updateDailyVerse can look up.
        DailyVerse verse = verseService.saveModel(verseService.createModel(Collections.singleton(psalms.getId()), "Psalm", true, 0));

        for (int i = 0; i < 5; i++) {
            Long previous = verse.getVerse_id();
            // Each replacement must choose a verse different from the previous one, still inside
            // the chosen book.
            verse = verseService.updateDailyVerse(verse.getId(), verse.getChapters(), "Psalm", true, true, 0);
            Text text = textService.readById(verse.getVerse_id());
            assertEquals(psalms.getId().longValue(), text.getChapter_id());
            assertNotEquals(previous, verse.getVerse_id());
            // The displayed reference must begin with the book title, the chosen text's chapter
            // number and a colon. For example, a text in chapter 23 gives a string starting with
            // the title, then " 23:".
            assertTrue(verse.getChapter(), verse.getChapter().startsWith(psalms.getTitle() + " " + text.getChapter_num() + ":"));
        }
        // Reading the verse back by id confirms that the last replacement was stored, not only
        // returned.
        assertEquals(verse.getVerse_id(), verseService.readById(verse.getId()).getVerse_id());
    }
}
