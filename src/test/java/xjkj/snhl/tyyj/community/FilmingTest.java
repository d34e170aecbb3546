/*
 * Covers snapshots sent to the management: the list, one entry's detail with its reply, and
 * publishing a new one with a photo. The test first adds a second snapshot from user 1 with no
 * reply, so the list shows it beside the fixture entry. It then opens the fixture entry's detail,
 * goes to the publish screen from the list's title bar, and checks the row the backend appends to
 * snapshots.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.resources.R;
import xjkj.snhl.tyyj.activity.FilmingActivity;
import xjkj.snhl.tyyj.activity.FilmingDetailActivity;
import xjkj.snhl.tyyj.activity.FilmingPublishActivity;

/** Snapshots to management: list, detail with the reply, publishing one. */
public class FilmingTest extends CommunityTestBase {

    @Test
    public void listDetailPublish() throws Exception {
        login("13800000001");
        grantCamera();
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("id", 2);
        waiting.put("userId", 1);
        waiting.put("showTime", "2026-12-16 08:00");
        waiting.put("content", "垃圾桶满了");
        // responsestatus 0 and an empty response mark this entry as not yet answered.
        waiting.put("responsestatus", 0);
        waiting.put("response", "");
        waiting.put("picMap", new ArrayList<>());
        backend.table("snapshots").add(waiting);
        FilmingActivity list = start(FilmingActivity.class, null);
        waitForText(list, "2栋门口路灯不亮");
        assertTrue(texts(list.getWindow().getDecorView()).contains("垃圾桶满了"));
        tap(list, "2栋门口路灯不亮");
        FilmingDetailActivity detail = next(list, FilmingDetailActivity.class);
        // The detail shows the management's reply to the fixture snapshot.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已安排电工维修"));

        // The publish screen is opened from the list's title-bar image, not from the detail.
        click(list, R.id.bar_set_img);
        FilmingPublishActivity publish = next(list, FilmingPublishActivity.class);
        click(publish, R.id.bar_set_txt);
        // Sending with no content is refused with a prompt toast.
        toast("有什么想告诉管理？");
        ((EditText) publish.findViewById(R.id.content_edit)).setText("电梯按钮失灵");
        GridView grid = publish.findViewById(R.id.grid_view);
        click(grid.getChildAt(0).findViewById(R.id.img));
        click(dialogView().findViewById(R.id.galley_layout));
        photo(publish);
        click(publish, R.id.bar_set_txt);
        waitFor(publish::isFinishing);
        List<Map<String, Object>> rows = backend.table("snapshots");
        // The new snapshot is the last row; its picMap holds the single gallery photo.
        assertEquals("电梯按钮失灵", rows.get(rows.size() - 1).get("content"));
        assertEquals(1, ((List<?>) rows.get(rows.size() - 1).get("picMap")).size());
    }
}
