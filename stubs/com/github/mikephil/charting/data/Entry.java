/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 3, not served by any
 * registry): one x, y point. The data object passed with it is not kept: nothing reads it.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
