/*
 * Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart 3, not served by any
 * registry): one bar, at x with height y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y, null);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
