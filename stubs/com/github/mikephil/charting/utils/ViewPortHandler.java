/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3, not served by
 * any registry): the chart's drawing area, handed to value formatters.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    /** The area the bars are drawn in, in pixels. */
    public final RectF contentRect = new RectF();
}
