/*
 * Drives the elevator-key screens under Robolectric against a seeded backend and a simulated BLE
 * controller, then checks toasts and backend tables. Opening over BLE has a fixed order. First the
 * app connects, and link waits for that GATT connection and accepts it. Then the app writes a
 * framed command, which exchange matches before replying on the notify characteristic. Commands
 * and replies share the $BODY*XX framing built by command, so an expected write can be compared
 * exactly or by regex. The controller test reuses one Device for two connections by clearing its
 * gatt in between.
 */
package xjkj.snhl.tyyj.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import com.ble.ble.BleService;
import xjkj.snhl.tyyj.activity.LadderControlActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;
import xjkj.snhl.tyyj.activity.LadderKeyApplyActivity;
import xjkj.snhl.tyyj.activity.LadderListActivity;
import xjkj.snhl.tyyj.activity.SetLadderNameActivity;

/** Elevator keys: the list and opening over BLE, delete, rename, apply, the single controller. */
public class LadderTest extends DoorTestBase {
    /**
     * Address of the simulated controller, plus its GATT service, write and notify characteristic
     * UUIDs; exchange always replies on NOTIFY.
     */
    static final String MAC = "C8:FD:19:00:00:10";
    static final String SERVICE = "00001000-0000-1000-8000-00805f9b34fb";
    static final String WRITE = "00001001-0000-1000-8000-00805f9b34fb";
    static final String NOTIFY = "00001002-0000-1000-8000-00805f9b34fb";
    /**
     * The exact frame the app must write to open the lift. Tests wrap it in Pattern.quote because
     * $ and * are regex metacharacters.
     */
    static final String OPEN = command("OPEN,1,10,,12345678,");

    /**
     * Recreated for each test in setUp; link reads its gatt and exchange reads and clears its
     * written buffer.
     */
    Device lift;

    @Before
    public void setUp() {
        // Logs in before any screen starts; the apply test later expects this number in
        // elevatorRequests.
        login("13800000001");
        // Makes BleService bindable, so screens that bind it reach the simulated device.
        bindable(BleService.class);
        lift = new Device(MAC, SERVICE, WRITE, NOTIFY);
    }

    /** A text command or reply of the controller: $BODY*XX, XX the byte-sum of BODY in hex. */
    static String command(String body) {
        // The sum is kept in a byte, so it wraps modulo 256, and & 0xFF turns a negative byte into
        // 0..255 for two hex digits. For body AB, 0x41 + 0x42 = 0x83 gives $AB*83; bytes summing
        // to 0x100 give *00.
        byte sum = 0;
        for (byte b : body.getBytes(StandardCharsets.UTF_8)) {
            sum += b;
        }
        return String.format("$%s*%02X", body, sum & 0xFF);
    }

    /** The controller takes the app's link. */
    void link() {
        // Waits until the app has opened a GATT connection, so there is something to accept.
        waitRunning(() -> lift.gatt != null);
        lift.accept();
    }

    /** The app writes the command; the controller answers. */
    void exchange(String expected, String reply) {
        // expected is a regex over everything written so far. Clearing afterwards makes the next
        // exchange match only the next command.
        waitRunning(() -> lift.text().matches(expected));
        lift.written.clear();
        // The reply is framed like a command and pushed on NOTIFY, the way the controller answers.
        lift.send(NOTIFY, command(reply).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void anElevatorKeyOpensTheLiftOverBle() {
        LadderListActivity screen = start(LadderListActivity.class, null);
        waitForText(screen, "1栋1单元电梯");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("过期时间：2027-12-31"));
        inRow(screen, "1栋1单元电梯", R.id.open_img).performClick();
        link();
        // Counted before the reply, so the wait below sees the toast this exchange causes rather
        // than an earlier one.
        int toasts = ShadowToast.shownToastCount();
        exchange(Pattern.quote(OPEN), "RETN,OPEN,0");
        waitRunning(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // One more round of pending work; the count then shows the reply produced exactly one
        // toast and was not handled twice.
        waitRunning(() -> true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void anElevatorKeyIsRenamedThenDeleted() {
        LadderListActivity list = start(LadderListActivity.class, null);
        waitForText(list, "1栋1单元电梯");
        inRow(list, "1栋1单元电梯", R.id.open_door_modify).performClick();
        SetLadderNameActivity rename = next(list, SetLadderNameActivity.class);
        ((EditText) rename.findViewById(R.id.nick_name_txt)).setText("我家电梯");
        rename.findViewById(R.id.save_txt).performClick();
        waitFor(rename::isFinishing);
        // The save reaches the backend before the rename screen finishes, and the first elevators
        // row holds the new name.
        assertEquals("我家电梯", backend.table("elevators").get(0).get("name"));

        // A fresh list screen loads the renamed row from the backend.
        LadderListActivity screen = start(LadderListActivity.class, null);
        waitForText(screen, "我家电梯");
        inRow(screen, "我家电梯", R.id.open_door_trash).performClick();
        // Confirms the delete dialog; the row must then leave both the backend table and the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        waitFor(() -> backend.table("elevators").isEmpty());
        waitFor(() -> !texts(screen.getWindow().getDecorView()).contains("我家电梯"));
    }

    @Test
    public void anElevatorKeyIsAppliedFor() {
        LadderListActivity screen = start(LadderListActivity.class, null);
        screen.findViewById(R.id.bar_set_img).performClick();
        LadderKeyApplyActivity apply = next(screen, LadderKeyApplyActivity.class);
        apply.findViewById(R.id.submit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("请求成功，请等待钥匙发放！", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", backend.table("elevatorRequests").get(0).get("mobile"));
    }

    @Test
    public void theControllerOpensAndSetsItsTimeWithTheKeyItGives() {
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.ladder_control_layout).performClick();
        LadderControlActivity screen = next(settings, LadderControlActivity.class);
        // Robolectric keeps the scan callback the screen registered, so the test can deliver scan
        // results to it directly.
        BluetoothAdapter.LeScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        // Delivers the simulated device on every poll until the screen toasts that it found the
        // device.
        waitFor(() -> {
            scan.onLeScan(lift.device, -50, new byte[0]);
            return "找到指定蓝牙设备".equals(ShadowToast.getTextOfLatestToast());
        });
        screen.findViewById(R.id.open_ladder).performClick();
        link();
        exchange(Pattern.quote(OPEN), "RETN,OPEN,0");
        waitRunning(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));

        // Drops the first connection, so link waits for the new one that the time-setting step
        // opens.
        lift.gatt = null;
        screen.findViewById(R.id.ladder_setopentime).performClick();
        link();
        // Setting the time takes two round trips. The app sends SETA with key 12345678, a 14-digit
        // time and three flags, and the controller answers SETB with a key. The checksum is
        // matched as any two hex digits because the time varies.
        exchange("\\$SETA,12345678,\\d{14},1,1,1\\*[0-9A-F]{2}", "SETB,K3Y9");
        // Counted after SETB, so only the result of SETC is awaited.
        int toasts = ShadowToast.shownToastCount();
        // The app must echo the key from SETB in SETC.
        exchange(Pattern.quote(command("SETC,K3Y9")), "RETN,SETC,0");
        waitRunning(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The key is used but never shown in a toast.
        assertFalse(ShadowToast.showedToast("K3Y9"));
    }

    @Test
    public void emptyNamesAndShortPhonesAreRefused() {
        // With an empty androidmac, the open click ends at a toast and no BLE link starts.
        backend.table("elevators").get(0).put("androidmac", "");
        LadderListActivity screen = start(LadderListActivity.class, null);
        waitForText(screen, "1栋1单元电梯");
        inRow(screen, "1栋1单元电梯", R.id.open_img).performClick();
        assertEquals("未获取到服务器数据", ShadowToast.getTextOfLatestToast());

        inRow(screen, "1栋1单元电梯", R.id.open_door_modify).performClick();
        SetLadderNameActivity rename = next(screen, SetLadderNameActivity.class);
        rename.findViewById(R.id.save_txt).performClick();
        assertEquals("请输入钥匙昵称", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work before the apply screen is opened.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.bar_set_img).performClick();
        LadderKeyApplyActivity apply = next(screen, LadderKeyApplyActivity.class);
        ((EditText) apply.findViewById(R.id.phone_edit)).setText("1380000000");
        // Submit stays unclickable, and the click below creates no request.
        assertFalse(apply.findViewById(R.id.submit).isClickable());
        apply.findViewById(R.id.submit).performClick();
        waitRunning(() -> true);
        assertTrue(backend.table("elevatorRequests").isEmpty());
        // The refused empty rename left the seeded name in place.
        assertEquals("1栋1单元电梯", backend.table("elevators").get(0).get("name"));
    }
}
