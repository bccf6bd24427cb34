package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.ReadChapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

/**
 * The statistics header's figures, worked out from the chapters marked read and when.
 */
public class StatisticsDBServiceTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static StatisticsChapterModel book(long id, int mode) {
        return new StatisticsChapterModel(id, "Book " + id, mode, 10, 0);
    }

    private static ReadChapter read(long bookId, long date) {
        ReadChapter record = new ReadChapter();
        record.setChapter_id(bookId);
        record.setDate(date);
        return record;
    }

    @Test
    public void headerCountsTheModesChaptersByDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 20, 12, 0);
        long now = calendar.getTimeInMillis();
        StatisticsChapterModel oldBook = book(1, 1);
        StatisticsChapterModel newBook = book(2, 2);
        List<ReadChapter> records = Arrays.asList(read(1, now - 10 * DAY), read(1, now - DAY), read(1, now - 60000),
                read(1, now + 60000), read(2, now));

        StatisticsHeaderModel old = StatisticsDBService.buildHeader(Collections.singletonList(oldBook), records, now);
        assertEquals(40.0, old.getPercentCount(), 0);
        assertEquals(1, old.getChaptersYesterday());
        assertEquals(2, old.getChaptersToday());
        assertEquals(3, old.getDayCount());
        assertEquals(30, old.getProgressWeekCount());
        assertEquals(Arrays.asList(1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2), old.getProgressArray());

        StatisticsHeaderModel all = StatisticsDBService.buildHeader(Arrays.asList(oldBook, newBook), records, now);
        assertEquals(25.0, all.getPercentCount(), 0);
        assertEquals(3, all.getChaptersToday());
        assertEquals(20, all.getProgressWeekCount());

        StatisticsHeaderModel none = StatisticsDBService.buildHeader(Collections.singletonList(newBook), Collections.emptyList(), now);
        assertEquals(0.0, none.getPercentCount(), 0);
        assertEquals(0, none.getDayCount());
        assertEquals(Collections.emptyList(), none.getProgressArray());
    }
}
