/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 3, not served by any
 * registry): the bars of one series with their label, colours and value text.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mValues;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private float mValueTextSize = 9f;
    private float mFormSize = 8f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setValues(List<BarEntry> values) {
        mValues = values;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    /**
     * A null formatter is stored as is, so getValueFormatter then returns null; MPAndroidChart
     * ignores a null here, and its getter falls back to a default formatter.
     */
    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    /**
     * The size stays in dp here; MPAndroidChart converts it to pixels when it is set.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Only line forms have a width; the legend here draws squares. */
    public void setFormLineWidth(float formLineWidth) {
    }

    public void setFormSize(float formSize) {
        mFormSize = formSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public float getFormSize() {
        return mFormSize;
    }
}
