/*
 * Tests for the Neighbours tab in a single test. It opens on the follow feed limited to the user's
 * village, then widens to all villages through the KeyValueDialog picker from RegionTest. It
 * checks that a repeat like is refused with a toast, and that new likes and comments reach the
 * backend tables. It opens the picture viewer at the tapped picture, then switches to the all
 * feed, where a row opens the post's detail screen.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AddressTest.row;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.NeighborDetailActivity;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;

/** Neighbours tab: follow / all feeds, village filter, like, comment, pictures. */
public class NeighboursTest extends AppTest {

    private static void idle() {
        // Runs the queued main-looper work after a tab or filter tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feeds() {
        login("13800000001");
        AppCompatActivity host = AccountTest.main(R.id.tab_fourth_txt);
        View root = host.getWindow().getDecorView();
        // Follow feed, my village only: the followed neighbour's post there.
        row(root, R.id.list_view_notice, "小区的银杏叶黄了，真好看！");
        // The village filter starts as "我的小区" before it is changed.
        assertEquals("我的小区", ((TextView) host.findViewById(R.id.region_tv)).getText().toString());
        host.findViewById(R.id.region_tv).performClick();
        idle();
        RegionTest.pick("全部小区");
        View other = row(root, R.id.list_view_notice, "有人周末一起打羽毛球吗？");
        View liked = row(root, R.id.list_view_notice, "小区的银杏叶黄了，真好看！");
        // This post is already liked, so the tap only shows a toast.
        liked.findViewById(R.id.heart_txt).performClick();
        assertEquals("您已点赞！", ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.heart_txt).performClick();
        // The new like is stored against post 2 with user id 1.
        waitFor(() -> backend.table("likes").stream().anyMatch(l -> l.get("snsId").equals(2) && l.get("userId").equals(1)));
        other.findViewById(R.id.msg_txt).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("我也去");
        comment.findViewById(R.id.submit_txt).performClick();
        waitFor(() -> backend.table("comments").stream().anyMatch(c -> "我也去".equals(c.get("content")) && c.get("snsId").equals(2)));

        ((GridLayout) liked.findViewById(R.id.grid_layout)).getChildAt(1).findViewById(R.id.img).performClick();
        Intent pics = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowPicListActivity.class.getName(), pics.getComponent().getClassName());
        // The viewer is built from the captured intent, because the test must start the launched
        // screen itself.
        ShowPicListActivity viewer = Robolectric.buildActivity(ShowPicListActivity.class, pics).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer holds both of the post's pictures and opens on the tapped one, at index 1.
        assertEquals(1, pager.getCurrentItem());

        // All feed: every post, the user's own included; a row opens the post.
        host.findViewById(R.id.all_tv).performClick();
        idle();
        row(root, R.id.list_view_news, "捡到一串钥匙，放在物业前台了。").findViewById(R.id.layout).performClick();
        assertEquals(NeighborDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The village filter still reads "全部小区" after switching to the all feed.
        assertTrue(texts(root).contains("全部小区"));
    }
}
