package xjkj.snhl.tyyj.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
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
import xjkj.snhl.tyyj.activity.MyCommunityListActivity;

/** B1 activities, B2 detail and join, B3 enrol others, B4 apply to hold one, B5 my activities. */
public class CommunityTest extends BTest {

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
        waitForText(free, "138****0001");
        toast("参与活动成功");
        assertEquals(Boolean.TRUE, enrolls(1).get(1).get("paid"));
        click(free, R.id.submit_txt);
        pick(0);
        toast("您已参加");

        CommunityDetailActivity paid = detail("周末烘焙课");
        click(paid, R.id.submit_txt);
        pick(0);
        click(dialogView().findViewById(R.id.alipay_layout));
        waitFor(() -> !backend.table("payOrders").isEmpty());
        Map<String, Object> order = backend.table("payOrders").get(0);
        assertEquals(Boolean.FALSE, order.get("paid"));
        assertEquals(Boolean.FALSE, enrolls(2).get(0).get("paid"));
    }

    @Test
    public void enrolOthers() {
        login("13800000001");
        CommunityDetailActivity detail = detail("亲子读书会");
        click(detail, R.id.submit_txt);
        pick(1);
        CommunityJoinActivity join = next(detail, CommunityJoinActivity.class);
        for (int i = 0; i < 4; i++) {
            click(join, R.id.add_txt);
        }
        toast("已有三人报名！");
        LinearLayout rows = join.findViewById(R.id.add_layout);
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
        assertEquals(4, enrolls(1).size());
        assertEquals("13900000012", enrolls(1).get(3).get("mobile"));
        assertEquals(Boolean.TRUE, enrolls(1).get(3).get("forOther"));
    }
}
