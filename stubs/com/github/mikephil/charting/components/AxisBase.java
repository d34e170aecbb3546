/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3, not served by
 * any registry): the label step (granularity), grid lines, a fixed minimum and the label formatter
 * of an axis.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private float mGranularity = 1f;
    private boolean mDrawGridLines = true;
    private Float mAxisMinimum;
    private IAxisValueFormatter mValueFormatter;

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The fixed minimum, or null to start from the data (and at most 0). */
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of value: the formatter's text, or the value itself. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
