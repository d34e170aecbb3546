/*
 * Drives the repair and complaint screens in Robolectric against the in-memory backend's "repairs"
 * table. Each test enters through list(type), which logs in and opens the list with a key_type
 * extra, then walks on to the detail or publish screen. Each test then checks both what the screen
 * shows and the row the backend ended up with. The tests rely on the seeded data giving two
 * repairs and one complaint for the logged-in user. The list shows the two repairs in the opposite
 * order from the table, so list row 0 is table row 1 and list row 1 is table row 0.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.snhl.tyyj.activity.RepairDetailActivity;
import xjkj.snhl.tyyj.activity.RepairListActivity;
import xjkj.snhl.tyyj.activity.RepairPublishActivity;

/** Repairs and complaints from the Mine tab's repair / advice buttons. */
public class RepairTest extends PropertyTestBase {

    /**
     * Logs in before starting the list so that it loads that user's entries. The tests show type 0
     * as the repair list, titled 我的报修, and type 1 as the complaint list.
     */
    private RepairListActivity list(int type) {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairListActivity.class);
        intent.putExtra("key_type", type);
        return start(RepairListActivity.class, intent);
    }

    /**
     * Same lookup as the base class's rows(a, id), fixed to R.id.list_view. The refreshable view
     * is the inner ListView, whose adapter holds the loaded rows.
     */
    private ListView rows(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView();
    }

    @Test
    public void listsRepairsAndComplaints() {
        RepairListActivity repairs = list(0);
        // Rows load asynchronously, so the test waits for the adapter to reach the seeded count
        // before reading any row.
        waitFor(() -> rows(repairs).getAdapter().getCount() == 2);
        // Both rows' texts are joined into one string, so the check passes whichever order the two
        // entries come in.
        String shown = texts(row(rows(repairs), 0)) + texts(row(rows(repairs), 1));
        assertTrue(shown, shown.contains("楼道灯不亮") && shown.contains("厨房水龙头漏水"));
        assertEquals("我的报修", text(repairs, R.id.title_txt));

        RepairListActivity complaints = list(1);
        waitFor(() -> rows(complaints).getAdapter().getCount() == 1);
        assertTrue(texts(row(rows(complaints), 0)).contains("楼上夜间装修噪音"));
    }

    @Test
    public void cancelsAWaitingRepair() {
        RepairListActivity repairs = list(0);
        waitFor(() -> rows(repairs).getAdapter().getCount() == 2);
        // List row 1 is the kitchen-leak repair, which the backend keeps at table index 0. The
        // status check below reads get(0) for that reason.
        row(rows(repairs), 1).findViewById(R.id.layout).performClick();
        RepairDetailActivity detail = next(repairs, RepairDetailActivity.class);
        waitForText(detail, "厨房水龙头漏水");
        // cancel_1 only opens a confirm dialog. Nothing is sent until ok_layout is tapped in that
        // dialog.
        click(detail, R.id.cancel_1);
        clickInDialog(R.id.ok_layout);
        // The detail screen finishes with RESULT_OK only after the cancel request returns, and the
        // stored status is then -1.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(-1, backend.table("repairs").get(0).get("status"));
    }

    @Test
    public void ratesAFinishedRepair() {
        RepairListActivity repairs = list(0);
        waitFor(() -> rows(repairs).getAdapter().getCount() == 2);
        // List row 0 is the finished repair, which sits at table index 1.
        row(rows(repairs), 0).findViewById(R.id.layout).performClick();
        RepairDetailActivity detail = next(repairs, RepairDetailActivity.class);
        waitForText(detail, "已更换灯泡");
        click(detail, R.id.comment_2);
        // The first submit goes with the comment box still empty. The assert after it shows that
        // this submit is refused and commentStatus stays 0.
        clickInDialog(R.id.submit_txt);
        assertEquals(0, backend.table("repairs").get(1).get("commentStatus"));
        ((android.widget.EditText) dialog().findViewById(R.id.comment_edit)).setText("师傅很负责");
        clickInDialog(R.id.submit_txt);
        waitFor(() -> "您已发表评价".equals(toast()));
        assertEquals("师傅很负责", backend.table("repairs").get(1).get("comment"));
    }

    @Test
    public void publishesARepairWithAPhoto() {
        RepairListActivity repairs = list(0);
        // bar_set_img on the list opens the publish screen.
        click(repairs, R.id.bar_set_img);
        RepairPublishActivity publish = next(repairs, RepairPublishActivity.class);
        click(publish, R.id.personal_type_img);
        // select_layout opens a KeyValueDialog of repair types. pick(1) taps its second row, and
        // that row's name is written into type_edit.
        click(publish, R.id.select_layout);
        pick(1);
        assertEquals("门窗维修", text(publish, R.id.type_edit));
        type(publish, R.id.content_edit, "卧室窗户关不上");

        GridView grid = (GridView) publish.findViewById(R.id.grid_view);
        // One shot adds one photo. The grid then holds that photo plus the trailing add cell,
        // which makes a count of 2.
        shoot(publish, grid);
        assertEquals(2, grid.getAdapter().getCount());

        click(publish, R.id.submit_txt);
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        Map<String, Object> added = last("repairs");
        assertEquals("卧室窗户关不上", added.get("content"));
        assertEquals("门窗维修", added.get("typeName"));
        // mapList holds one entry, matching the single photo taken above.
        assertEquals(1, ((java.util.List<?>) added.get("mapList")).size());
    }

    @Test
    public void publishChecksItsFields() {
        // On the complaint list, no type is chosen before submitting. The unchanged row count
        // shows that the publish screen refuses the submit.
        RepairListActivity repairs = list(1);
        click(repairs, R.id.bar_set_img);
        RepairPublishActivity publish = next(repairs, RepairPublishActivity.class);
        int before = backend.table("repairs").size();
        type(publish, R.id.content_edit, "垃圾没人清理");
        click(publish, R.id.submit_txt);
        // Runs the main looper so that any queued submit would already have reached the backend
        // before the count is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, backend.table("repairs").size());

        GridView grid = (GridView) publish.findViewById(R.id.grid_view);
        // Nine shots give 9 photos plus the add cell, so 10 grid items. Position 9 is the add
        // cell, and a tenth tap on it is refused with a toast.
        for (int i = 0; i < 9; i++) {
            shoot(publish, grid);
        }
        assertEquals(10, grid.getAdapter().getCount());
        row(grid, 9).findViewById(R.id.img).performClick();
        assertEquals("提交照片不能超过9张！", toast());
    }
}
