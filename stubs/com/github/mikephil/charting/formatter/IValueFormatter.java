/*
 * Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart 3, not
 * served by any registry): the text drawn above a bar; null draws none.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
