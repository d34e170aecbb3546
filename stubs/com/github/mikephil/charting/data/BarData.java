/*
 * Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3, not served by any
 * registry): the data sets a BarChart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    /** The chart reads the values each time it draws, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
