package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend; this stand-in draws no legend.
 */
public class Legend extends ComponentBase {
}
