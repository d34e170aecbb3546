package xjkj.snhl.tyyj.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图管理: draws one question's bars into a BarChart, one bar per x value, labelled with the
 * option texts. A missing y value draws as 0.
 */
public class BarChartManager {

    private BarChart mBarChart;

    public BarChartManager(BarChart barChart) {
        mBarChart = barChart;
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        mBarChart.getAxisLeft().setAxisMinimum(0f);
        mBarChart.getAxisLeft().setGranularity(1f);
        mBarChart.getAxisRight().setAxisMinimum(0f);
    }

    /**
     * @param xValues the option indexes
     * @param yValues the count of each option
     * @param label   the legend text
     * @param names   the option texts, shown under the bars
     * @param color   the bar colour
     */
    public void showBarChart(List<Float> xValues, List<Float> yValues, String label, final String[] names, int color) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < xValues.size(); i++) {
            entries.add(new BarEntry(xValues.get(i), i < yValues.size() ? yValues.get(i) : 0f));
        }
        mBarChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < names.length ? names[index] : "";
            }
        });
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColors(color);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        mBarChart.setData(new BarData(dataSets));
    }

    public void setDescription(String str) {
        mBarChart.getDescription().setText(str);
        mBarChart.invalidate();
    }
}
