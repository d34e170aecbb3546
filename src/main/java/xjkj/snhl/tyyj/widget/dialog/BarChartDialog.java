/*
 * Shows a full-width dialog, a third of the screen tall, holding an MPAndroidChart bar chart built
 * from an AskBean. The bean's content strings become x-axis labels and its people counts become
 * bar heights. The chart is set up and filled in onCreate, which runs when the dialog is first
 * shown, so the bean must be set by then; only the AskBean constructor sets it. Bars sit at x = 0,
 * 1, 2 and so on, and MyXFormatter maps each position back to its label.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.model.bean.AskBean;

public class BarChartDialog extends Dialog {

    private Context mContext;
    /**
     * Read only in onCreate, where it supplies the labels, the counts and the data set title.
     */
    private AskBean mBean;

    public BarChartDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
        mContext = context;
    }

    public BarChartDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setDialogTheme();
    }

    public BarChartDialog(Context context, AskBean bean) {
        this(context);
        mBean = bean;
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = dm.widthPixels  ;
        // Integer arithmetic: a 1920-pixel-tall screen gives 1920 * 1 / 3 = 640 pixels.
        lp.height = dm.heightPixels * 1 / 3;
        mWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_barchart);
        BarChart bar_chart = (BarChart) findViewById(R.id.bar_chart);
        YAxis axisLeft = bar_chart.getAxisLeft();
        YAxis axisRight = bar_chart.getAxisRight();

        XAxis xAxis = bar_chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0);
        // A minimum of 0 and a granularity of 1 keep both y-axes starting at zero and stepping by
        // whole numbers, which fits counts of people.
        axisLeft.setGranularity(1f);
        axisRight.setAxisMinimum(0);
        axisRight.setGranularity(1f);

        String[] content = mBean.getContent();
        List<Integer> floats = mBean.getmPeopleNum();
        List<String> strings = new ArrayList<>();
        // Copies the label array into a list for MyXFormatter and for the entry loop below.
        for (int i = 0; i < content.length; i++) {
            strings.add(content[i]);
        }
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < floats.size(); i++) {
            integers.add(floats.get(i));
        }
        bar_chart.getDescription().setEnabled(false);
        // MPAndroidChart stops drawing per-bar values once more than 60 entries are visible.
        bar_chart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        bar_chart.setPinchZoom(false);
        bar_chart.setDrawBarShadow(false);
        bar_chart.setHighlightFullBarEnabled(false);
        bar_chart.setDrawGridBackground(false);
        xAxis.setValueFormatter(new MyXFormatter(strings));
        bar_chart.animateY(2500);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Makes one bar per label, so getmPeopleNum must hold at least as many counts as there are
        // labels; any extra counts are ignored. For example, 3 labels give entries (0, c0), (1,
        // c1), (2, c2).
        for (int i = 0; i < strings.size(); i++) {

            yVals1.add(new BarEntry(i, integers.get(i), 2112));

        }

        // If the chart already holds data, this reuses its first data set and only swaps the
        // entries. Otherwise it builds a new, styled set.
        if (bar_chart.getData() != null &&
                ((BarData) bar_chart.getData()).getDataSetCount() > 0) {
         BarDataSet    set1 = (BarDataSet) ((BarData) bar_chart.getData()).getDataSetByIndex(0);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The cast truncates, so a value of 4.0 is shown as "4" rather than "4.0".
                    int s = (int) value;
                    return s + "";
                }
            });
            set1.setValues(yVals1);

            ((BarData) bar_chart.getData()).notifyDataChanged();
            bar_chart.notifyDataSetChanged();


        } else {
         BarDataSet   set1 = new BarDataSet(yVals1, mBean.getTitle());
         set1.setValueFormatter(new ValueFormatter(){
             @Override
             public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                 int s=(int)value;
                 return s+"";

             }
         });
         set1.setColors(new int[]{
                 Color.rgb(83,134,139)

         });
         // Overridden by the loop below, which turns value drawing back on for every data set.
         set1.setDrawValues(false);
         set1.setValueTextSize(9f);
         set1.setFormLineWidth(1f);
         set1.setFormSize(15.f);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);

            bar_chart.setData(data);
            // Widens the x range by half a bar on each side so the first and last bars are not
            // clipped at the edges.
            bar_chart.setFitBars(true);

        }
        List<IBarDataSet> dataSets = ((BarData) bar_chart.getData()).getDataSets();

        for (IDataSet iSet : dataSets) {

            // Runs after both branches, so values are drawn whatever the earlier
            // setDrawValues(false) said.
            iSet.setDrawValues(true);
        }
        // Redraws the chart with the new data and settings.
        bar_chart.invalidate();


    }

    /**
     * Serves only as the parent of the two anonymous formatters above, and each of them overrides
     * getFormattedValue.
     */
    private class ValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return null;
        }
    }

    /**
     * Turns an x-axis position into its label by index.
     */
    public class MyXFormatter implements IAxisValueFormatter{

        private final List<String> list;
        private static final String TAG = "MyXFormatter";

        public MyXFormatter(List<String> list){

            this.list = list;
        }


        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            for(int i=0;i<list.size();i++){
                // Matches only when the float equals an index exactly. With granularity 1, labels
                // fall on whole numbers, so 1.0 gives list.get(1), while 1.5 or any value at or
                // past the list size gives "".
                if(i==value)return list.get(i);
            }

            return "";
        }
    }


}
