/*
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 3, not served by any
 * registry): the axis under (or over) the bars, whose labels name the x values.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
