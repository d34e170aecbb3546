/*
 * Tests for the Messages tab, which has a news list of comments and a notice list, plus the likes
 * list reached from the news header. The started helper checks which screen the host launched and
 * consumes that intent. Seed rows are added to the backend tables before login, so the tab's first
 * load already includes them.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AddressTest.row;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.resources.R;
import backend.Backend;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.AgreeListActivity;
import xjkj.snhl.tyyj.activity.NewsDetailListActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;
import xjkj.snhl.tyyj.web.BaseWebActivity;

/** Messages tab: notices and news comments; my likes from its header. */
public class MessagesTest extends AppTest {

    private static Intent started(AppCompatActivity host, Class<?> type) {
        // Consumes the next started intent. If nothing was started it is null, and getComponent
        // fails.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void noticesAndNews() {
        // Copies the first news row so the seed map is left unchanged, then gives the copy id 2
        // and new content.
        Map<String, Object> reply = new HashMap<>(backend.table("news").get(0));
        reply.put("id", 2);
        reply.put("content", "不客气");
        backend.table("news").add(reply);
        login("13800000001");
        AppCompatActivity host = AccountTest.main(R.id.tab_third_txt);
        View root = host.getWindow().getDecorView();
        row(root, R.id.list_view_news, "谢谢你，是我的！");
        row(root, R.id.list_view_news, "不客气").findViewById(R.id.layout).performClick();
        NewsDetailListBean bean = (NewsDetailListBean) started(host, NewsDetailListActivity.class).getSerializableExtra("key_bean");
        assertEquals(2, bean.getId());
        // Once the tab has loaded and a row has been opened, AppInfo.FLAG_THIRD_TAB is cleared.
        assertFalse(AppInfo.FLAG_THIRD_TAB);

        // Switches to the notice list. Idling lets the switch and its load request run.
        host.findViewById(R.id.notice_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(root, R.id.list_view_notice, "电梯年检");
        row(root, R.id.list_view_notice, "停水通知").findViewById(R.id.layout).performClick();
        Intent web = started(host, BaseWebActivity.class);
        // A notice opens the web screen with its page URL and its title as extras.
        assertEquals(Backend.PIC + "announce1.html", web.getStringExtra("URL"));
        assertEquals("停水通知", web.getStringExtra("webTitle"));
    }

    @Test
    public void myLikes() {
        // A like on post 3 from user 4 with status 0. It is appended after the seeded likes.
        Map<String, Object> like = new HashMap<>();
        like.put("snsId", 3);
        like.put("userId", 4);
        like.put("status", 0);
        backend.table("likes").add(like);
        login("13800000001");
        AppCompatActivity host = AccountTest.main(R.id.tab_third_txt);
        row(host.getWindow().getDecorView(), R.id.list_view_news, "收到的赞").findViewById(R.id.layout).performClick();
        // This only checks the launch intent. The next line builds a fresh likes screen with no
        // extras.
        started(host, AgreeListActivity.class);
        AgreeListActivity likes = start(AgreeListActivity.class, null);
        row(likes, "李四");
        row(likes, "王五").findViewById(R.id.layout).performClick();
        NeighborListBean post = (NeighborListBean) shadowOf(likes).getNextStartedActivity().getSerializableExtra("key_bean");
        assertEquals(3, post.getId());
        // The waited-on map is the same one added to the table, so the backend's change to status
        // 1 shows up here. The first row in the table keeps status 0.
        waitFor(() -> Integer.valueOf(1).equals(like.get("status")));
        assertEquals(0, backend.table("likes").get(0).get("status"));
    }
}
