package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: the value range of a side of the chart and how its labels
 * and line are drawn.
 */
public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int textColor = 0xFF000000;
    /**
     * The default gray is 0xFF808080 here, whereas MPAndroidChart starts its axis line color at
     * Color.GRAY, 0xFF888888.
     */
    private int axisLineColor = 0xFF808080;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private Float axisMaximum;
    private Float axisMinimum;
    private int labelCount = 6;

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** The set maximum, or null for the data's own maximum. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** The set minimum, or null for the data's own minimum. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Labels are always spread evenly from minimum to maximum here, forced or not. */
    public void setLabelCount(int labelCount, boolean force) {
        // The count is stored as given, whereas MPAndroidChart clamps it to between 2 and 25.
        this.labelCount = labelCount;
    }
}
