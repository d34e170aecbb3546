/*
 * Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet (MPAndroidChart 3, not
 * served by any registry).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
