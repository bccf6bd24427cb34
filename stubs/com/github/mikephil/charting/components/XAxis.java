package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis; this stand-in draws no x axis.
 */
public class XAxis extends ComponentBase {
}
