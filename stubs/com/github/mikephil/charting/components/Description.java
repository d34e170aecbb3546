/*
 * Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3, not served
 * by any registry): the text in the chart's bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;
    private String mText = "Description Label";

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
