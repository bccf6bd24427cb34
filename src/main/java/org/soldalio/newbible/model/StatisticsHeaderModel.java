/*
 * Holds the figures handed to its constructor unchanged; it does no rounding or counting of its
 * own, so the getters' notes describe what callers must pass in. Only the chart mode flag changes
 * after construction, which lets the view switch chart layouts on the same model. The progress
 * list is kept as passed, so any change the caller makes to it shows through here.
 */
package org.soldalio.newbible.model;

import java.util.List;

/**
 * The figures atop a statistics page: the share of chapters read, chapters read yesterday and
 * today, the number of reading days, the last week's progress and the chapters read per day.
 */
public class StatisticsHeaderModel {

    private final double percentCount;
    private final int chaptersYesterday;
    private final int chaptersToday;
    private final int dayCount;
    private final int progressWeekCount;
    private final List<Integer> progressArray;
    /**
     * Starts true; through setChartWeekMode it is the model's only mutable field.
     */
    private boolean chartWeekMode = true;

    public StatisticsHeaderModel(double percentCount, int chaptersYesterday, int chaptersToday, int dayCount,
                                 int progressWeekCount, List<Integer> progressArray) {
        this.percentCount = percentCount;
        this.chaptersYesterday = chaptersYesterday;
        this.chaptersToday = chaptersToday;
        this.dayCount = dayCount;
        this.progressWeekCount = progressWeekCount;
        // Stored by reference, not copied.
        this.progressArray = progressArray;
    }

    /** Rounded to one decimal. */
    public double getPercentCount() {
        return percentCount;
    }

    public int getChaptersYesterday() {
        return chaptersYesterday;
    }

    public int getChaptersToday() {
        return chaptersToday;
    }

    public int getDayCount() {
        return dayCount;
    }

    /** The share of the chapters read in the last seven days, in whole percent. */
    public int getProgressWeekCount() {
        return progressWeekCount;
    }

    /** Chapters read per day from the first reading day up to today, oldest first. */
    public List<Integer> getProgressArray() {
        return progressArray;
    }

    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }
}
