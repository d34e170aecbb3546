/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3, not served by any
 * registry): a value axis; the chart draws the left one's labels.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
