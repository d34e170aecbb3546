/*
 * Tests the neighbour post detail (likes, follows, comments and replies), publishing a post with
 * photos, and the comment thread of a news item. comment() builds rows for the comments table on
 * post 1, last() returns the newest row of a table, and say() writes into the open CommentDialog
 * and sends it. Each test acts through the screen and then reads back the row the backend
 * appended. postLikeFollowCommentReply first removes a fixture follow and a fixture like and seeds
 * a two-level comment thread, so the detail page starts with something to reply to.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.resources.R;
import xjkj.snhl.tyyj.activity.NeighborDetailActivity;
import xjkj.snhl.tyyj.activity.NeighborPublishActivity;
import xjkj.snhl.tyyj.activity.NewsDetailListActivity;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;

/** Neighbour post detail, publishing a post, the news comment thread. */
public class NeighborTest extends CommunityTestBase {

    /**
     * parent 0 marks a top-level comment; any other value is the id of the top-level comment in
     * whose thread the reply sits. to is the user the comment addresses.
     */
    private static Map<String, Object> comment(int id, int parent, int user, int to, String content) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", id);
        c.put("snsId", 1);
        c.put("parentId", parent);
        c.put("userId", user);
        c.put("toUserId", to);
        c.put("content", content);
        c.put("createTimeStr", "2026-12-15 10:00");
        return c;
    }

    private Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = backend.table(table);
        return rows.get(rows.size() - 1);
    }

    /** Writes into the latest CommentDialog and sends it. */
    private void say(String text) {
        ((EditText) dialogView().findViewById(R.id.comment_edit)).setText(text);
        click(dialogView().findViewById(R.id.submit_txt));
    }

    @Test
    public void postLikeFollowCommentReply() {
        login("13800000001");
        // Removing follow row 0 and like row 1 leaves the user neither following the author nor
        // having liked post 1, so both actions below can succeed.
        backend.table("follows").remove(0);
        backend.table("likes").remove(1);
        // Comment 50 is top level; 51 replies in its thread from user 3 to user 4, and the page
        // shows it as " 回复了 <name>：<text>".
        backend.table("comments").add(comment(50, 0, 4, 3, "什么时候拍的？"));
        backend.table("comments").add(comment(51, 50, 3, 4, "昨天下午"));
        NeighborListBean row = new NeighborListBean();
        row.setId(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeighborDetailActivity.class);
        intent.putExtra("key_bean", row);
        NeighborDetailActivity detail = start(NeighborDetailActivity.class, intent);
        waitForText(detail, " 回复了 王五：昨天下午");

        click(detail, R.id.heart_txt);
        // The like count is read from heart_txt itself; a second like is then refused with a
        // toast.
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.heart_txt)).getText().toString()));
        assertEquals(1, last("likes").get("snsId"));
        click(detail, R.id.heart_txt);
        toast("您已点赞！");

        click(detail, R.id.follow_tv);
        // The follow button is hidden once the follow is stored; the new row targets user 3.
        waitFor(() -> detail.findViewById(R.id.follow_tv).getVisibility() == View.GONE);
        assertEquals(3, last("follows").get("targetId"));

        click(detail, R.id.msg_txt);
        say("同感同感");
        waitForText(detail, "同感同感");
        // A comment started from msg_txt is top level, so its parentId is 0.
        assertEquals(0, last("comments").get("parentId"));

        // tap matches the whole TextView text with equals, so the leading space must be kept.
        tap(detail, " 回复了 王五：昨天下午");
        say("我也看到了");
        waitForText(detail, " 回复了 李四：我也看到了");
        Map<String, Object> reply = last("comments");
        // Replying to comment 51 stays in thread 50 (parentId 50, not 51) and addresses user 3,
        // who wrote 51.
        assertEquals(50, reply.get("parentId"));
        assertEquals(3, ((Number) reply.get("toUserId")).intValue());
    }

    @Test
    public void publishWithPhotos() throws Exception {
        login("13800000001");
        grantCamera();
        NeighborPublishActivity publish = start(NeighborPublishActivity.class, null);
        click(publish, R.id.bar_set_txt);
        toast("有什么好玩的想告诉大家？");
        GridView grid = publish.findViewById(R.id.grid_view);
        // Each round taps the last grid cell, which opens the picker, and answers the gallery with
        // one JPEG; nine rounds reach the limit.
        for (int i = 0; i < 9; i++) {
            click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img));
            click(dialogView().findViewById(R.id.galley_layout));
            photo(publish);
            waitFor(() -> grid.getChildCount() > 0);
        }
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img));
        // With nine photos chosen, the last cell refuses a tenth with a toast.
        toast("提交照片不能超过9张！");
        ((EditText) publish.findViewById(R.id.content_edit)).setText("今晚的月亮很圆");
        click(publish, R.id.bar_set_txt);
        waitFor(publish::isFinishing);
        Map<String, Object> post = last("posts");
        assertEquals("今晚的月亮很圆", post.get("content"));
        assertEquals(9, ((List<?>) post.get("pics")).size());
    }

    @Test
    public void newsThreadReplyThenPost() {
        login("13800000001");
        NewsDetailListBean news = new NewsDetailListBean();
        // These ids point the thread at news 1 and post 1; opening it is expected to set news row
        // 0 to status 1.
        news.setId(1);
        news.setS_id(1);
        news.setSnsId(3);
        news.setB_snsid(1);
        news.setC_snsid(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailListActivity.class);
        intent.putExtra("key_bean", news);
        NewsDetailListActivity thread = start(NewsDetailListActivity.class, intent);
        waitForText(thread, "谢谢你，是我的！");
        String shown = texts(thread.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三 回复了 李四\n2026-12-14 09:10\n不客气"));
        assertEquals(1, backend.table("news").get(0).get("status"));

        // Tapping a comment opens the reply dialog for it, so the new row's parentId is 1.
        tap(thread, "谢谢你，是我的！");
        say("记得来拿");
        waitForText(thread, "记得来拿");
        assertEquals(1, last("comments").get("parentId"));

        // 查看原动态 opens the neighbour post the news item came from.
        tap(thread, "查看原动态");
        NeighborDetailActivity post = next(thread, NeighborDetailActivity.class);
        waitForText(post, "捡到一串钥匙，放在物业前台了。");
    }
}
