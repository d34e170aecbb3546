/*
 * Shows questionnaire statistics as bar charts. onCreate requests the data from AskPresenter,
 * which calls initUI with one AskBean per question. Question k is drawn into the k-th of fifteen
 * charts laid out in advance, through a BarChartManager that receives the option indexes, the
 * title, the option texts and a colour. It shares IAskView with the questionnaire form, so it must
 * also implement submitSuccess.
 */
package xjkj.snhl.tyyj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AskBean;
import xjkj.snhl.tyyj.presenter.AskPresenter;
import xjkj.snhl.tyyj.utils.BarChartManager;
import xjkj.snhl.tyyj.view.IAskView;

/**
 * 问卷调查结果
 */
public class AskBarChartActivity extends BaseActivity<AskPresenter, IAskView> implements IAskView {

    @BindView(R.id.base_layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_bar_chart);
        initTitleBar("问卷统计");
        mPresenter.requestAskBarChartInfo();
    }

    @Override
    protected Class<AskPresenter> getPresenterClass() {
        return AskPresenter.class;
    }

    @Override
    protected Class<IAskView> getViewClass() {
        return IAskView.class;
    }

    @Override
    public void initUI(final List<AskBean> list) {
        BarChart mBarChart1, mBarChart2, mBarChart3, mBarChart4, mBarChart5, mBarChart6, mBarChart7, mBarChart8;
        BarChart mBarChart9, mBarChart10, mBarChart11, mBarChart12, mBarChart13, mBarChart14, mBarChart15;
        // The layout holds exactly fifteen charts, so the list may hold at most fifteen questions;
        // get(k) throws beyond that.
        mBarChart1 = (BarChart) findViewById(R.id.bar_chart1);
        mBarChart2 = (BarChart) findViewById(R.id.bar_chart2);
        mBarChart3 = (BarChart) findViewById(R.id.bar_chart3);
        mBarChart4 = (BarChart) findViewById(R.id.bar_chart4);
        mBarChart5 = (BarChart) findViewById(R.id.bar_chart5);
        mBarChart6 = (BarChart) findViewById(R.id.bar_chart6);
        mBarChart7 = (BarChart) findViewById(R.id.bar_chart7);
        mBarChart8 = (BarChart) findViewById(R.id.bar_chart8);
        mBarChart9 = (BarChart) findViewById(R.id.bar_chart9);
        mBarChart10 = (BarChart) findViewById(R.id.bar_chart10);
        mBarChart11 = (BarChart) findViewById(R.id.bar_chart11);
        mBarChart12 = (BarChart) findViewById(R.id.bar_chart12);
        mBarChart13 = (BarChart) findViewById(R.id.bar_chart13);
        mBarChart14 = (BarChart) findViewById(R.id.bar_chart14);
        mBarChart15 = (BarChart) findViewById(R.id.bar_chart15);
        // The charts are collected in order so chart k can be fetched by question index.
        final ArrayList<BarChart> mBarChartList = new ArrayList<BarChart>() {{
            add(mBarChart1);
            add(mBarChart2);
            add(mBarChart3);
            add(mBarChart4);
            add(mBarChart5);
            add(mBarChart6);
            add(mBarChart7);
            add(mBarChart8);
            add(mBarChart9);
            add(mBarChart10);
            add(mBarChart11);
            add(mBarChart12);
            add(mBarChart13);
            add(mBarChart14);
            add(mBarChart15);
        }};
        for (int k = 0; k < list.size(); k++) {
            BarChart mBarChart = mBarChartList.get(k);
            // Only charts that receive a question are shown; the others keep the visibility set in
            // the layout.
            mBarChart.setVisibility(View.VISIBLE);
            //柱状图
            BarChartManager mBarChartManager = new BarChartManager(mBarChart);

            //设置x轴的数据
            ArrayList<Float> xValues = new ArrayList<>();
            // X values are the option indexes, e.g. a question with four options gives 0, 1, 2, 3.
            for (int i = 0; i < list.get(k).getContent().length; i++) {
                xValues.add((float) i);
            }

            //设置y轴的数据
            List<Float> yValue = new ArrayList<>();
            int m = list.get(k).getmPeopleNum().size();
            for (int j = 0; j < m; j++) {
                yValue.add((float) list.get(k).getmPeopleNum().get(j));
            }

            //颜色集合
            List<Integer> colours = new ArrayList<>();
            colours.add(Color.GREEN);
            colours.add(Color.BLUE);
            colours.add(Color.RED);
            colours.add(Color.CYAN);
            //生成0-2之间的随机数
            int min = 0;
            int max = 3;
            Random random = new Random();
            // nextInt(3) yields 0 to 2, and taking that modulo 4 and adding 0 leaves it unchanged,
            // so the colour is green, blue or red.
            int num = random.nextInt(max) % (max - min + 1) + min;

            mBarChartManager.showBarChart(xValues, yValue, list.get(k).getTitle(), list.get(k).getContent(), colours.get(num));
            mBarChartManager.setDescription("");
        }
    }

    /**
     * Required by IAskView and left empty, since this screen only displays results.
     */
    @Override
    public void submitSuccess() {

    }
}
