/*
 * Robolectric tests that drive the questionnaire screens against the base class's backend. Each
 * test logs in and reaches a screen by clicking. It ticks options through option, submits, waits
 * for the screen to finish, and then reads the newest row of the backend's "answers" table.
 * askAndCharts goes on from the ask screen to the chart screen and reads bar values through bar.
 * listAnswerThenCharts pauses and resumes the same list so it reloads, then checks that an
 * answered questionnaire opens read-only. Both helpers depend on the layout: title_layout holds
 * one child per question, and each child has a content_layout with one child per option.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resources.R;
import xjkj.snhl.tyyj.activity.AskActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;
import xjkj.snhl.tyyj.activity.AskBarChartActivity;
import xjkj.snhl.tyyj.activity.QuestionActivity;
import xjkj.snhl.tyyj.activity.QuestionDetailActivity;

/** Questionnaire with its bar charts, questionnaire list and detail. */
public class QuestionTest extends CommunityTestBase {

    /** The check image of option j of question i. */
    static View option(Activity a, int i, int j) {
        // Question i is the i-th child of title_layout, counted from zero, so option(a, 1, 1) is
        // the second option of the second question.
        ViewGroup question = (ViewGroup) ((ViewGroup) a.findViewById(R.id.title_layout)).getChildAt(i);
        return ((ViewGroup) question.findViewById(R.id.content_layout)).getChildAt(j).findViewById(R.id.check_img);
    }

    /**
     * Reads the y value of entry i in the chart's first data set, so bar(chart, 0) is the first
     * bar's height.
     */
    static float bar(BarChart chart, int i) {
        return ((BarDataSet) chart.getData().getDataSetByIndex(0)).getEntryForIndex(i).getY();
    }

    @Test
    public void askAndCharts() {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.ask_layout).performClick();
        // next returns the activity that settings started, so it only works after the click above.
        AskActivity ask = next(settings, AskActivity.class);
        waitForText(ask, "2.   您希望增加哪些服务？");
        click(option(ask, 1, 1));
        click(ask, R.id.submit_txt);
        // Submitting is asynchronous, so the answers table is read only after the screen has
        // finished.
        waitFor(() -> ask.isFinishing());
        List<Map<String, Object>> answers = backend.table("answers");
        // A multi-choice answer is stored as its option texts joined by commas. The last row is
        // the one this submit added.
        assertEquals("快递代收,家政", answers.get(answers.size() - 1).get("content"));

        // The chart screen is the activity that the ask screen started when its submit succeeded.
        AskBarChartActivity charts = next(ask, AskBarChartActivity.class);
        BarChart second = charts.findViewById(R.id.bar_chart2);
        // Chart data is set after a load, and bar would fail on null data, so both charts are read
        // only after the second one has data.
        waitFor(() -> second.getData() != null);
        assertEquals(2f, bar(charts.findViewById(R.id.bar_chart1), 0), 0);
        assertEquals(2f, bar(second, 1), 0);
        assertEquals(0f, bar(second, 2), 0);
    }

    /** Deselecting an option keeps a selected option whose text starts with it. */
    @Test
    @SuppressWarnings("unchecked")
    public void askDeselectsOnlyTheTappedOption() {
        // Before any screen loads, the seeded questionnaire's second question gets options split
        // on underscores, where the first option's text is a prefix of the second's.
        login("13800000001");
        ((Map<String, Object>) ((List<?>) backend.table("questionnaires").get(0).get("questions")).get(1))
                .put("content", "家政_家政保洁_维修");
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.ask_layout).performClick();
        AskActivity ask = next(settings, AskActivity.class);
        waitForText(ask, "家政保洁");
        // The expected answer holds only the second option's text, so after these two taps the
        // first option must not be selected.
        click(option(ask, 1, 1));
        click(option(ask, 1, 0));
        click(ask, R.id.submit_txt);
        waitFor(() -> ask.isFinishing());
        List<Map<String, Object>> answers = backend.table("answers");
        assertEquals("家政保洁", answers.get(answers.size() - 1).get("content"));
    }

    @Test
    public void listAnswerThenCharts() {
        login("13800000001");
        // The controller is kept so that the same list activity can be paused and resumed later.
        ActivityController<QuestionActivity> home = Robolectric.buildActivity(QuestionActivity.class).setup();
        QuestionActivity list = home.get();
        waitForText(list, "停车管理意见征集");
        assertTrue(texts(list.getWindow().getDecorView()).contains("物业服务满意度调查"));
        android.widget.ListView rows = list.findViewById(R.id.question_list_view);
        // Row index 1 is the second row; the first-question text awaited below shows which
        // questionnaire it opens.
        rows.getChildAt(1).performClick();

        QuestionDetailActivity detail = next(list, QuestionDetailActivity.class);
        waitForText(detail, "1.   您是否需要固定车位？");
        click(option(detail, 0, 1));
        click(detail, R.id.submit_txt);
        waitFor(() -> detail.isFinishing());
        List<Map<String, Object>> answers = backend.table("answers");
        assertEquals("不需要", answers.get(answers.size() - 1).get("content"));

        // Pausing and resuming the same list makes it refresh, after which the submitted
        // questionnaire shows "已提交".
        home.pause().resume();
        waitForText(list, "已提交");
        ((android.widget.ListView) list.findViewById(R.id.question_list_view)).getChildAt(1).performClick();
        QuestionDetailActivity answered = next(list, QuestionDetailActivity.class);
        // An answered questionnaire is rebuilt with one child in title_layout and with its submit
        // button hidden.
        waitFor(() -> ((ViewGroup) answered.findViewById(R.id.title_layout)).getChildCount() == 1);
        assertEquals(View.GONE, answered.findViewById(R.id.submit_txt).getVisibility());
        ((ViewGroup) answered.findViewById(R.id.title_layout)).getChildAt(0).performClick();
        // Tapping the answered question opens a dialog instead of letting the answer change.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
