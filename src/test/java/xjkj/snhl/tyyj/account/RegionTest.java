/*
 * Tests for completing a profile through the region chain, and for switching villages. Province,
 * city, area and region screens each start the next one for a result. forResult builds each child
 * from its parent's pending request, and deliver later hands the results back innermost first.
 * After that, the building, unit, door and type pickers each refuse to open until the previous
 * choice is made. pick and tapRow are shared with the neighbours test.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AccountTest.click;
import static xjkj.snhl.tyyj.account.AccountTest.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.AreaActivity;
import xjkj.snhl.tyyj.activity.CityActivity;
import xjkj.snhl.tyyj.activity.PerfectUserInfoActivity;
import xjkj.snhl.tyyj.activity.ProvinceActivity;
import xjkj.snhl.tyyj.activity.RegionActivity;
import xjkj.snhl.tyyj.activity.RegionListActivity;
import xjkj.snhl.tyyj.base.AppInfo;

/** Complete the profile from Home's region tap through the region chain and the phone check; my villages. */
public class RegionTest extends AppTest {

    /** Waits for the list to show the text, then taps that row's R.id.layout. */
    static void tapRow(Activity screen, String text) {
        AddressTest.row(screen, text).findViewById(R.id.layout).performClick();
        // Idling lets the screen act on the tap, for example by starting the next screen in the
        // chain.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the given one started for a result. */
    private <A extends Activity> A forResult(Activity from, Class<A> type) {
        // Peeks instead of taking the request, so deliver can still take the same request from the
        // parent's queue later.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The child is built from the parent's intent, so it sees the extras the parent passed.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished child's result to the screen that started it. */
    private void deliver(Activity child, Activity parent) {
        // A child only finishes after it has set its result. Delivering earlier would pass along a
        // result that is not there yet.
        waitFor(child::isFinishing);
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        // Calls the parent's result handler with the child's code and data, as if the child had
        // returned.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits for a KeyValueDialog and picks the row with the text. */
    static void pick(String text) {
        // Checks the latest dialog, since an earlier dialog may still be recorded. Polling stops
        // once a showing dialog has the list view.
        AddressTest.waitFor0(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Substring match, so the first row containing the text wins. For example, pick("1")
            // takes the first row whose text contains a 1.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // A null view is allowed. Position and id are both i, which is enough for the
                // dialog's item listener.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test if no row contains the text.
        throw new AssertionError("no item " + text);
    }

    @Test
    public void completeProfile() {
        login("13800000002");
        xjkj.snhl.tyyj.activity.MainActivity main = AccountTest.main(R.id.tab_first_txt);
        click(main, R.id.region_txt);
        PerfectUserInfoActivity screen = next(main, PerfectUserInfoActivity.class);
        assertEquals(0, screen.getIntent().getIntExtra("key_type", -1));
        click(screen, R.id.building_layout);
        // The building picker refuses to open until a village is set.
        assertEquals("请先选择小区", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.name_edit, "赵六");
        click(screen, R.id.region_layout);
        ProvinceActivity province = forResult(screen, ProvinceActivity.class);
        tapRow(province, "广东省");
        CityActivity city = forResult(province, CityActivity.class);
        tapRow(city, "深圳市");
        AreaActivity area = forResult(city, AreaActivity.class);
        tapRow(area, "南山区");
        RegionActivity region = forResult(area, RegionActivity.class);
        tapRow(region, "阳光花园");
        // Results go back innermost first. Each parent finishes only after it has its child's
        // result, so deliver's wait on it passes in that order.
        deliver(region, area);
        deliver(area, city);
        deliver(city, province);
        deliver(province, screen);
        click(screen, R.id.unit_layout);
        assertEquals("请先选择楼栋号", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.building_layout);
        pick("2");
        click(screen, R.id.door_layout);
        assertEquals("请先选择单元号", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.unit_layout);
        pick("1");
        click(screen, R.id.door_layout);
        pick("102");
        click(screen, R.id.type_layout);
        pick("业主");
        // The phone row shows the number's first three digits, "138", and its last three, "002".
        waitFor(() -> texts(screen.findViewById(R.id.phone_layout)).contains("138"));
        assertTrue(texts(screen.findViewById(R.id.phone_layout)).contains("002"));
        // The five missing middle digits complete 138 + 00000 + 002 = 13800000002, the logged-in
        // number, and the submit relies on that match.
        type(screen, R.id.phone_edit, "00000");
        click(screen, R.id.submit_txt);
        waitFor(screen::isFinishing);
        Map<String, Object> user = backend.user("13800000002");
        assertEquals("赵六", user.get("trueName"));
        assertEquals(1, user.get("villageId"));
        // Completing the profile marks the backend user as validated, and AppInfo agrees.
        assertEquals(1, user.get("isValidate"));
        assertTrue(AppInfo.isValidate(screen));
    }

    @Test
    public void switchVillage() {
        login("13800000001");
        xjkj.snhl.tyyj.activity.MainActivity main = AccountTest.main(R.id.tab_first_txt);
        click(main, R.id.region_txt);
        RegionListActivity screen = next(main, RegionListActivity.class);
        // Picking another village in the user's list switches to it on the backend and in the
        // cached user, then the list closes.
        tapRow(screen, "福田花园");
        waitFor(screen::isFinishing);
        assertEquals(2, backend.user("13800000001").get("villageId"));
        assertEquals(2, AppInfo.getUserBean(screen).getVillageId());
        assertEquals("福田花园", AppInfo.getUserBean(screen).getVillageName());
    }
}
