/*
 * Stand-in for com.github.mikephil.charting.formatter.IAxisValueFormatter (MPAndroidChart 3, not
 * served by any registry): the label of an axis value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
