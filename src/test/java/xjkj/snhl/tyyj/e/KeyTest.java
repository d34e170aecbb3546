package xjkj.snhl.tyyj.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import com.mt.sdk.ble.base.MTSeriaBase;
import com.smarthome.bleself.sdk.ble.BleSecurityTEA;
import xjkj.snhl.tyyj.activity.KeyListActivity;
import xjkj.snhl.tyyj.activity.KeyRequestActivity;
import xjkj.snhl.tyyj.service.BluetoothLeService;

/** Door keys (E1–E6): the list, opening over BLE, delete, rename, share and request. */
public class KeyTest extends ETest {

    @Before
    public void setUp() {
        login("13800000001");
    }

    @Test
    public void theListShowsTheUsersKeysWithTheDefaultMarked() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("阳光花园南门\n默认\n过期时间：2027-12-31"));
        assertTrue(shown.contains("1栋1单元门\n过期时间：2027-12-31"));
        assertFalse(shown.contains("1栋1单元门\n默认"));
    }

    @Test
    public void aTypeZeroKeyOpensItsLockThroughTheServiceAndIsRecorded() {
        backend.table("keys").add(row("doorMessageId", 9, "userId", 1, "lockName", "车库门", "validityStr", "2027-12-31",
                "mac", "C8:FD:19:00:00:09", "pcode", "", "default_status", 0, "type", 0, "userRoom", "1栋1单元101"));
        bindable(BluetoothLeService.class);
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "车库门");
        Device lock = new Device("C8:FD:19:00:00:09", BluetoothLeService.SERVICE_UUID, BluetoothLeService.CHARACT_UUID);

        inRow(screen, "车库门", R.id.open_img).performClick();
        waitRunning(() -> lock.gatt != null);
        lock.accept();
        waitRunning(() -> lock.written.size() == 1);
        assertArrayEquals(new byte[] {(byte) 0xC5, 0x04, '1', '2', '3', '4', '5', '6', '7', '8', (byte) 0xAA}, lock.written.get(0));
        lock.send(BluetoothLeService.CHARACT_UUID, new byte[] {0x01});

        waitFor(() -> backend.table("openRecords").size() == 1);
        assertEquals("打开成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> record = backend.table("openRecords").get(0);
        assertEquals(9, ((Number) record.get("doorMessageId")).intValue());
        assertEquals(1, ((Number) record.get("status")).intValue());
    }

    @Test
    public void anotherKeyOpensItsLockThroughTheDoorSdkAfterTheTeaLogin() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        Device lock = new Device("C8:FD:19:00:00:02", MTSeriaBase.SERVICE_UUID, MTSeriaBase.DATAS_UUID, MTSeriaBase.CMDS_UUID);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        inRow(screen, "1栋1单元门", R.id.open_img).performClick();
        waitRunning(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(lock.device, -50, new byte[0]);
        waitRunning(() -> lock.gatt != null);
        lock.accept();
        waitRunning(() -> lock.descriptorsWritten == 2);
        // The lock's challenge: 8 random bytes under TEA, keyed by the key's pin and the lock's key.
        byte[] random = "R246810X".getBytes();
        lock.send(MTSeriaBase.DATAS_UUID, frame(0x13, new BleSecurityTEA().encrypt(random, "8765YOUR4321_KEY".getBytes())));
        byte sum = 0;
        for (byte b : "87654321R246810X".getBytes()) {
            sum += b;
        }
        String login = String.format("AT+PWD[246810%02X]", sum & 0xFF);
        waitRunning(() -> lock.text().contains(login));
        lock.send(MTSeriaBase.CMDS_UUID, "OK+PWD:Y".getBytes());

        waitRunning(() -> lock.written.size() == 2);
        byte[] unlock = lock.written.get(1);
        assertArrayEquals(frame(0x01, java.util.Arrays.copyOfRange(unlock, 4, 14)), unlock);
        assertArrayEquals(new byte[] {0x01, 0x00, 0x01, 0x08}, java.util.Arrays.copyOfRange(unlock, 4, 8));
        lock.send(MTSeriaBase.DATAS_UUID, frame(0x81, new byte[] {0x00}));
        waitRunning(() -> "打开成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The door protocol's frame: AA, length - 2, position, command, data, byte-sum of all but the first. */
    static byte[] frame(int command, byte[] data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) (frame.length - 2);
        frame[3] = (byte) command;
        System.arraycopy(data, 0, frame, 4, data.length);
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] += frame[i];
        }
        return frame;
    }
}
