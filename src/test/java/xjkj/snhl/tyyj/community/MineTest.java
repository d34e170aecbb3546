/*
 * Tests the user's follow list, their notice list and the announcement list opened from Home.
 * follows() scans the follows table for a row from user 1 to a target, so the test can check that
 * unfollowing and following again reach the backend. Notices open BaseWebActivity with the page
 * URL as an extra and mark the notice read for user 1. The announcement list gets its items
 * through an intent extra.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.resources.R;
import backend.Backend;
import xjkj.snhl.tyyj.activity.AfficheListActivity;
import xjkj.snhl.tyyj.activity.MyFollowListActivity;
import xjkj.snhl.tyyj.activity.NoticeListActivity;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.web.BaseWebActivity;

/** My follows, my notices (both from Mine), community announcements (from Home). */
public class MineTest extends CommunityTestBase {

    private boolean follows(int target) {
        for (Map<String, Object> f : backend.table("follows")) {
            // Ids are read through Number, so Integer and Long values both match.
            if (((Number) f.get("userId")).intValue() == 1 && ((Number) f.get("targetId")).intValue() == target) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsAllMutualUnfollowFollow() {
        login("13800000001");
        MyFollowListActivity follow = start(MyFollowListActivity.class, null);
        waitForText(follow, "全部关注2人");
        String shown = texts(follow.getWindow().getDecorView());
        // texts joins shown strings with line breaks in view order, so these checks also fix which
        // label sits above each name and community.
        assertTrue(shown, shown.contains("互相关注\n李四\n阳光花园") && shown.contains("已关注\n王五\n福田花园"));
        click(follow, R.id.type_tv);
        // Row 1 of the type dialog filters the list to mutual follows, so the one-way follow must
        // disappear.
        pick(1);
        waitFor(() -> !texts(follow.getWindow().getDecorView()).contains("王五"));
        View rows = follow.findViewById(R.id.list_view);
        // Tapping the mutual label asks for confirmation; after OK the button turns to +关注 and the
        // backend row for target 3 is gone.
        tap(rows, "互相关注");
        click(dialogView().findViewById(R.id.ok_layout));
        waitFor(() -> find(rows, "+关注") != null);
        assertFalse(follows(3));
        // Following again turns the label to 已关注 and puts the row back.
        tap(rows, "+关注");
        waitFor(() -> find(rows, "已关注") != null);
        assertTrue(follows(3));
    }

    @Test
    public void noticesMarkReadAndOpen() {
        login("13800000001");
        NoticeListActivity notices = start(NoticeListActivity.class, null);
        waitForText(notices, "停水通知");
        assertTrue(texts(notices.getWindow().getDecorView()).contains("电梯年检"));
        tap(notices, "停水通知");
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.PIC + "announce1.html", web.getStringExtra("URL"));
        // The read mark is written asynchronously; the test polls until user 1 appears in readBy
        // of announcement row 0.
        waitFor(() -> ((List<?>) backend.table("announces").get(0).get("readBy")).contains(1));
    }

    @Test
    public void announcementsFromHome() {
        ArrayList<NoticeListBean> home = new ArrayList<>();
        for (String title : new String[] {"停水通知", "电梯年检"}) {
            NoticeListBean bean = new NoticeListBean();
            bean.setTitle(title);
            // Each URL is Backend.PIC followed by the title and .html, which the tap below is
            // expected to pass through unchanged.
            bean.setUrl(Backend.PIC + title + ".html");
            home.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfficheListActivity.class);
        intent.putExtra("data", home);
        AfficheListActivity list = start(AfficheListActivity.class, intent);
        assertTrue(texts(list.getWindow().getDecorView()).contains("停水通知\n电梯年检"));
        tap(list, "电梯年检");
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(Backend.PIC + "电梯年检.html", web.getStringExtra("URL"));
        // The tapped title travels to the web screen in the webTitle extra.
        assertEquals("电梯年检", web.getStringExtra("webTitle"));
    }
}
