/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 3, not served by any
 * registry): a view that draws its BarData as bars from the left axis minimum, with the left axis
 * labels, the x labels (through the x axis formatter), the values over the bars (through each
 * set's value formatter), a legend of the set labels and the description. There is no touch, zoom,
 * highlight or animation: animateY draws at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis is kept for its setters but is never drawn; MPAndroidChart draws a right axis
     * by default unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private BarData mData;
    private int mMaxVisibleCount = 100;
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Values are drawn only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** There is no zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** There is no highlight. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The bars always fit the width. */
    public void setFitBars(boolean enabled) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextSize(10 * mDensity);
        mPaint.setColor(Color.DKGRAY);
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = 0;
        float maxY = 0;
        int entries = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
                entries++;
            }
        }
        if (entries == 0) {
            minX = 0;
            maxX = 0;
        }
        if (mAxisLeft.getAxisMinimum() != null) {
            minY = mAxisLeft.getAxisMinimum();
        }
        float step = Math.max(mAxisLeft.getGranularity(), (float) Math.ceil((maxY - minY) / 5));
        if (step <= 0) {
            step = 1;
        }
        maxY = minY + step * Math.max(1, (float) Math.ceil((maxY - minY) / step));

        float text = mPaint.getTextSize();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF content = mViewPortHandler.contentRect;
        content.set(mPaint.measureText(mAxisLeft.getFormattedLabel(maxY)) + text,
                text * (xBottom ? 3 : 4), getWidth() - text, getHeight() - text * (xBottom ? 3 : 2));
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }

        // left axis labels and horizontal grid lines
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v = minY; v <= maxY; v += step) {
            float y = content.bottom - (v - minY) / (maxY - minY) * content.height();
            mPaint.setColor(Color.LTGRAY);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            // Axis labels are always dark grey here; MPAndroidChart draws them in the axis text
            // colour, which is black by default.
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mAxisLeft.getFormattedLabel(v), content.left - text / 2, y + text / 3, mPaint);
        }

        // x labels, one per granularity step, under (or over) the middle of each slot
        float slot = content.width() / (maxX - minX + 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = xBottom ? content.bottom + text * 1.5f : content.top - text / 2;
        for (float x = minX; x <= maxX; x += Math.max(1, mXAxis.getGranularity())) {
            float center = content.left + (x - minX + 0.5f) * slot;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(center, content.top, center, content.bottom, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mXAxis.getFormattedLabel(x), center, labelY, mPaint);
        }

        // bars and their values
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = content.left + (e.getX() - minX + 0.5f) * slot;
                // Each bar takes a fixed 0.85 of its slot here, whereas MPAndroidChart takes the
                // width from the BarData bar width, which is 0.85 by default.
                float half = slot * 0.85f / 2;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(center - half, content.top, center + half, content.bottom, mPaint);
                }
                float top = content.bottom - (e.getY() - minY) / (maxY - minY) * content.height();
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(center - half, Math.min(top, content.bottom), center + half, Math.max(top, content.bottom), mPaint);
                if (set.isDrawValuesEnabled() && entries < mMaxVisibleCount) {
                    String value = set.getValueFormatter() == null
                            ? mAxisLeft.getFormattedLabel(e.getY())
                            : set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    if (value != null) {
                        Paint valuePaint = new Paint(mPaint);
                        valuePaint.setTextSize(set.getValueTextSize() * mDensity);
                        // Values are always dark grey here; MPAndroidChart draws them in the set's
                        // value text colour, which is black by default.
                        valuePaint.setColor(Color.DKGRAY);
                        canvas.drawText(value, center, top - text / 3, valuePaint);
                    }
                }
            }
        }

        // legend: a square of each set's first colour and its label, then the description
        mPaint.setTextAlign(Paint.Align.LEFT);
        float left = content.left;
        // The legend sits above the content at its left; MPAndroidChart puts it by default below
        // the chart at the left.
        float legendY = xBottom ? text * 1.5f : text * 1.2f;
        for (IBarDataSet set : mData.getDataSets()) {
            float form = set.getFormSize() * mDensity;
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(left, legendY - form, left + form, legendY, mPaint);
            mPaint.setColor(Color.DKGRAY);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, left + form + text / 2, legendY, mPaint);
            left += form + text + mPaint.measureText(label);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - text / 2, getHeight() - text / 2, mPaint);
        }
    }
}
