/*
 * Tests the community activity screens against the backend tables: the list with its banner,
 * joining from the detail page, enrolling neighbours, applying to hold an activity, and the tabs
 * of my activities. detail() starts the list, taps a title and returns once the join label shows.
 * enrolls() filters the enrolls table by activity id, keeping table order, so the assertions can
 * index enrolments in the order they were made. Joining opens a KeyValueDialog: row 0 enrols the
 * user, and row 1 opens the screen for enrolling others.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Shadows;

import app.resources.R;
import com.youth.banner.Banner;
import xjkj.snhl.tyyj.activity.CommunityDetailActivity;
import xjkj.snhl.tyyj.activity.CommunityJoinActivity;
import xjkj.snhl.tyyj.activity.CommunityListActivity;
import xjkj.snhl.tyyj.activity.CommunityPublishActivity;
import xjkj.snhl.tyyj.activity.MyCommunityListActivity;

/** Activities, detail and join, enrol others, apply to hold one, my activities. */
public class CommunityTest extends CommunityTestBase {

    /**
     * Returns only after the detail page shows 我要参加, so the clicks that follow act on a loaded
     * page.
     */
    private CommunityDetailActivity detail(String title) {
        CommunityListActivity list = start(CommunityListActivity.class, null);
        waitForText(list, title);
        tap(list, title);
        CommunityDetailActivity detail = next(list, CommunityDetailActivity.class);
        waitForText(detail, "我要参加");
        return detail;
    }

    private List<Map<String, Object>> enrolls(int activity) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> e : backend.table("enrolls")) {
            // activityId is read through Number, so Integer and Long values both match.
            if (((Number) e.get("activityId")).intValue() == activity) {
                out.add(e);
            }
        }
        return out;
    }

    @Test
    public void listWithBanner() {
        login("13800000001");
        CommunityListActivity list = start(CommunityListActivity.class, null);
        waitForText(list, "亲子读书会");
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.contains("周末烘焙课") && shown.contains("活动地点：阳光花园会所"));
        Banner banner = list.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and its adapter is expected to hold two
        // pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        click(list, R.id.bar_set_txt);
        next(list, MyCommunityListActivity.class);
    }

    @Test
    public void joinFreeThenPaidStopsAtPay() {
        login("13800000001");
        CommunityDetailActivity free = detail("亲子读书会");
        click(free, R.id.submit_txt);
        pick(0);
        // After joining, the page shows the user's mobile masked as 138****0001.
        waitForText(free, "138****0001");
        toast("参与活动成功");
        // Index 1 is used because activity 1 already has one enrolment before this join; a free
        // activity's enrolment is stored as paid.
        assertEquals(Boolean.TRUE, enrolls(1).get(1).get("paid"));
        click(free, R.id.submit_txt);
        pick(0);
        // Joining the same activity a second time is refused with the 您已参加 toast.
        toast("您已参加");

        CommunityDetailActivity paid = detail("周末烘焙课");
        click(paid, R.id.submit_txt);
        pick(0);
        // The payment dialog lists exactly the WeChat and Alipay rows; its heading is stripped
        // before the comparison.
        assertEquals("微信支付\n支付宝支付\n", texts(dialogView()).replace("选择支付方式\n", ""));
        click(dialogView().findViewById(R.id.alipay_layout));
        // The pay order is written asynchronously, so the test polls until the table holds a row.
        waitFor(() -> !backend.table("payOrders").isEmpty());
        Map<String, Object> order = backend.table("payOrders").get(0);
        // With no payment completed, both the pay order and the enrolment for activity 2 stay
        // unpaid, and the screen reports the failure in a toast.
        assertEquals(Boolean.FALSE, order.get("paid"));
        assertEquals(Boolean.FALSE, enrolls(2).get(0).get("paid"));
        waitForToast("支付失败");
    }

    @Test
    public void enrolOthers() {
        login("13800000001");
        CommunityDetailActivity detail = detail("亲子读书会");
        click(detail, R.id.submit_txt);
        pick(1);
        CommunityJoinActivity join = next(detail, CommunityJoinActivity.class);
        // Only three extra people are allowed: the fourth tap on add_txt raises the 已有三人报名！ toast.
        for (int i = 0; i < 4; i++) {
            click(join, R.id.add_txt);
        }
        toast("已有三人报名！");
        LinearLayout rows = join.findViewById(R.id.add_layout);
        // Rows 0 to 2 get the phones 13900000010 to 13900000012; row 2 is then cut to three digits
        // to trigger the 11-digit check.
        for (int i = 0; i < 3; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.name_edit)).setText("邻居" + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.phone_edit)).setText("1390000001" + i);
        }
        ((EditText) rows.getChildAt(2).findViewById(R.id.phone_edit)).setText("139");
        click(join, R.id.submit_txt);
        toast("手机号必须为11位！");
        ((EditText) rows.getChildAt(2).findViewById(R.id.phone_edit)).setText("13900000012");
        click(join, R.id.submit_txt);
        waitFor(join::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(join).getResultCode());
        // Four enrolments, the one already present for activity 1 plus the three new ones; index 3
        // is the last one added and is flagged forOther.
        assertEquals(4, enrolls(1).size());
        assertEquals("13900000012", enrolls(1).get(3).get("mobile"));
        assertEquals(Boolean.TRUE, enrolls(1).get(3).get("forOther"));
    }

    @Test
    public void myActivitiesTabs() {
        login("13800000001");
        // Enrols user 1 in activities 1 and 2 and enrols someone else in activity 4; row 3 of
        // activities is then given initiator 1, so it is listed under my_publish.
        backend.table("enrolls").add(enrol(1, false));
        backend.table("enrolls").add(enrol(2, false));
        backend.table("enrolls").add(enrol(4, true));
        backend.table("activities").get(3).put("initiatorId", 1);
        backend.table("activities").get(3).put("typeid", 1);
        MyCommunityListActivity my = start(MyCommunityListActivity.class, null);
        waitForText(my, "亲子读书会");
        assertTrue(texts(my.getWindow().getDecorView()).contains("周末烘焙课"));
        click(my, R.id.my_publish_layout);
        waitForText(my, "楼下篮球赛");
        click(my, R.id.other_join_layout);
        waitForText(my, "楼下篮球赛");
        // The other_join tab is expected to list only enrolments made for others, so 亲子读书会, which
        // the user joined for themself, must not appear.
        assertTrue(!texts(my.getWindow().getDecorView()).contains("亲子读书会"));
        tap(my, "楼下篮球赛");
        next(my, CommunityDetailActivity.class);
    }

    /**
     * Builds an enrolment row for user 1, already paid; other sets both the realname and the
     * forOther flag.
     */
    private static Map<String, Object> enrol(int activity, boolean other) {
        Map<String, Object> e = new java.util.HashMap<>();
        e.put("activityId", activity);
        e.put("userId", 1);
        e.put("realname", other ? "王五" : "张三");
        e.put("mobile", "13800000001");
        e.put("avatar", "");
        e.put("createtimeStr", "2026-12-15 10:00");
        e.put("forOther", other);
        e.put("paid", true);
        return e;
    }

    @Test
    public void applyToHold() throws Exception {
        login("13800000001");
        grantCamera();
        MyCommunityListActivity my = start(MyCommunityListActivity.class, null);
        click(my, R.id.bar_set_img);
        CommunityPublishActivity publish = next(my, CommunityPublishActivity.class);
        // Ids are looked up by name; end_time_edit is set earlier than start_time_edit, so the
        // time check fails only after the photo checks have passed.
        String[][] fields = {{"title_edit", "跳蚤市场"}, {"content_edit", "闲置物品交换"}, {"start_time_edit", "2030-12-20 09:00"},
                {"end_time_edit", "2030-12-20 08:00"}, {"end_edit", "2030-12-19 18:00"}, {"number_edit", "20"},
                {"address_edit", "中心广场"}, {"price_edit", "0"}};
        for (String[] f : fields) {
            ((EditText) publish.findViewById(publish.getResources().getIdentifier(f[0], "id", publish.getPackageName()))).setText(f[1]);
        }
        click(publish, R.id.submit_txt);
        // With no picture yet, the missing image is the first rule to fail.
        toast("请上传图片！");
        GridView grid = publish.findViewById(R.id.grid_view);
        click(grid.getChildAt(0).findViewById(R.id.img));
        click(dialogView().findViewById(R.id.galley_layout));
        photo(publish);
        // Idles so the grid lays out its next cell before that cell is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(grid.getChildAt(1).findViewById(R.id.img));
        // Once one photo is chosen, tapping the next cell is refused, because only one image may
        // be sent.
        toast("只能提交一张图片！");
        click(publish, R.id.submit_txt);
        // The end time is still before the start time, so submitting stops at the time check;
        // moving the end time later lets the next submit go through.
        toast("活动开始时间请选择小于活动结束时间！");
        ((EditText) publish.findViewById(R.id.end_time_edit)).setText("2030-12-20 17:00");
        click(publish, R.id.submit_txt);
        waitFor(publish::isFinishing);
        // The new activity is expected at index 4, right after the rows the table already held.
        Map<String, Object> made = backend.table("activities").get(4);
        assertEquals("跳蚤市场", made.get("title"));
        assertEquals("2030-12-20 17:00", made.get("actEndTime"));
        assertTrue(((String) made.get("imgUrl")).length() > 0);
    }
}
