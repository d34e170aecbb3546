/*
 * Tests the key list built from the backend's "keys" table for user 1, and the BLE flows behind
 * the open button. A type-0 key opens through BluetoothLeService, which must be bound, by
 * connecting straight to the lock's MAC. Other keys scan first, then answer a TEA challenge with
 * an AT+PWD login on the MT serial service before the unlock frame. The remaining tests cover
 * delete, rename with default, sharing to a contact from the Contacts provider, and requesting a
 * key.
 */
package xjkj.snhl.tyyj.door;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import java.time.Duration;
import java.util.TimeZone;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import com.mt.sdk.ble.base.MTSeriaBase;
import com.smarthome.bleself.sdk.ble.BleSecurityTEA;
import xjkj.snhl.tyyj.activity.KeyListActivity;
import xjkj.snhl.tyyj.activity.KeyRequestActivity;
import xjkj.snhl.tyyj.activity.SetDoorNameActivity;
import xjkj.snhl.tyyj.service.BluetoothLeService;

/** Door keys: the list, opening over BLE, delete, rename, share and request. */
public class KeyTest extends DoorTestBase {

    @Before
    public void setUp() {
        login("13800000001");
    }

    @Test
    public void theListShowsTheUsersKeysWithTheDefaultMarked() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        String shown = texts(screen.getWindow().getDecorView());
        // The expected strings assume the shown texts are joined in view order with newlines, so
        // "默认" sits between name and expiry for the default key only.
        assertTrue(shown.contains("阳光花园南门\n默认\n过期时间：2027-12-31"));
        assertTrue(shown.contains("1栋1单元门\n过期时间：2027-12-31"));
        assertFalse(shown.contains("1栋1单元门\n默认"));
    }

    @Test
    public void aTypeZeroKeyOpensItsLockThroughTheServiceAndIsRecorded() {
        // Adds a type-0 key with its own MAC and pcode. Its doorMessageId 9 is what the open
        // record must carry.
        backend.table("keys").add(row("doorMessageId", 9, "userId", 1, "lockName", "车库门", "validityStr", "2027-12-31",
                "mac", "C8:FD:19:00:00:09", "pcode", "24681357", "default_status", 0, "type", 0, "userRoom", "1栋1单元101"));
        // Must happen before the screen starts, so the screen's bindService reaches the service.
        bindable(BluetoothLeService.class);
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "车库门");
        // The Device is created before the tap so its interceptor is in place when the app
        // connects.
        Device lock = new Device("C8:FD:19:00:00:09", BluetoothLeService.SERVICE_UUID, BluetoothLeService.CHARACT_UUID);

        inRow(screen, "车库门", R.id.open_img).performClick();
        waitRunning(() -> lock.gatt != null);
        lock.accept();
        waitRunning(() -> lock.written.size() == 1);
        // The lock only notifies its reply once the app has switched notifications on.
        assertEquals(1, lock.descriptorsWritten);
        // The key's pcode appears as its ASCII digits, between two leading bytes and one trailing
        // byte.
        assertArrayEquals(new byte[] {(byte) 0xC5, 0x04, '2', '4', '6', '8', '1', '3', '5', '7', (byte) 0xAA}, lock.written.get(0));
        // The lock's reply comes on the same characteristic; it leads to a record with status 1
        // and a success toast.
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
        // The MT service has data and command characteristics, so two notification switches are
        // awaited before the challenge.
        Device lock = new Device("C8:FD:19:00:00:02", MTSeriaBase.SERVICE_UUID, MTSeriaBase.DATAS_UUID, MTSeriaBase.CMDS_UUID);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        inRow(screen, "1栋1单元门", R.id.open_img).performClick();
        // The app must have started an LE scan before the lock is reported through it, with RSSI
        // -50 and an empty scan record.
        waitRunning(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(lock.device, -50, new byte[0]);
        waitRunning(() -> lock.gatt != null);
        lock.accept();
        waitRunning(() -> lock.descriptorsWritten == 2);
        // The lock's challenge: 8 random bytes under TEA, keyed by the key's pin and the lock's key.
        byte[] random = "R246810X".getBytes();
        // The challenge is a frame with command 0x13 carrying the encrypted random bytes.
        lock.send(MTSeriaBase.DATAS_UUID, frame(0x13, new BleSecurityTEA().encrypt(random, "8765YOUR4321_KEY".getBytes())));
        // The check byte is the wrapping byte sum of "87654321R246810X": the ASCII values add up
        // to 899, and 899 & 0xFF = 131, so the expected login is AT+PWD[24681083].
        byte sum = 0;
        for (byte b : "87654321R246810X".getBytes()) {
            sum += b;
        }
        String login = String.format("AT+PWD[246810%02X]", sum & 0xFF);
        // text() joins all packets, so the login command is found even if the app splits it across
        // writes.
        waitRunning(() -> lock.text().contains(login));
        lock.send(MTSeriaBase.CMDS_UUID, "OK+PWD:Y".getBytes());

        waitRunning(() -> lock.written.size() == 2);
        byte[] unlock = lock.written.get(1);
        // The unlock frame's data is 10 bytes, and only its first four are fixed, so the frame is
        // rebuilt from its own data to check length and checksum.
        assertArrayEquals(frame(0x01, java.util.Arrays.copyOfRange(unlock, 4, 14)), unlock);
        assertArrayEquals(new byte[] {0x01, 0x00, 0x01, 0x08}, java.util.Arrays.copyOfRange(unlock, 4, 8));
        // A 0x81 frame with data 00 is the lock's answer that leads to the success toast.
        lock.send(MTSeriaBase.DATAS_UUID, frame(0x81, new byte[] {0x00}));
        waitRunning(() -> "打开成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aConfirmedDeleteRemovesTheKey() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        inRow(screen, "1栋1单元门", R.id.open_door_trash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        waitFor(() -> !texts(screen.getWindow().getDecorView()).contains("1栋1单元门"));
        // One of user 1's keys remains, and the other row still shows.
        assertEquals(1, backend.table("keys").stream().filter(k -> k.get("userId").equals(1)).count());
        assertTrue(texts(screen.getWindow().getDecorView()).contains("阳光花园南门"));
    }

    @Test
    public void aKeyIsRenamedAndMadeTheDefault() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        inRow(screen, "1栋1单元门", R.id.open_door_modify).performClick();
        SetDoorNameActivity rename = next(screen, SetDoorNameActivity.class);
        EditText name = rename.findViewById(R.id.nick_name_txt);
        assertEquals("1栋1单元门", name.getText().toString());
        name.setText("单元门");
        // Toggling the switch makes key 2 the default. The assertions below check that key 1 loses
        // the mark, leaving one default.
        rename.findViewById(R.id.switch_button).performClick();
        rename.findViewById(R.id.save_txt).performClick();
        waitFor(rename::isFinishing);
        assertEquals("单元门", key(2).get("lockName"));
        assertEquals(1, ((Number) key(2).get("default_status")).intValue());
        assertEquals(0, ((Number) key(1).get("default_status")).intValue());
    }

    @Test
    public void aKeyIsSharedToAContactByALinkThatOpensForFiveMinutes() {
        // The default zone is changed for this test and restored in finally, so other tests keep
        // theirs.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
            KeyListActivity screen = start(KeyListActivity.class, null);
            waitForText(screen, "阳光花园南门");

            // Contact 8 has no phone number, so the share stops with a toast and nothing is
            // stored.
            share(screen, "content://com.android.contacts/contacts/8");
            assertEquals("该联系人未添加联系方式", ShadowToast.getTextOfLatestToast());
            share(screen, "content://com.android.contacts/contacts/7");
            waitFor(() -> backend.table("keyShares").size() == 1);
            Map<String, Object> shared = backend.table("keyShares").get(0);
            assertEquals("13900000007", shared.get("mobile"));
            String link = (String) shared.get("connection");
            // The link carries user 1 and door 1, and the numCode in it must contain no '+'.
            assertTrue(link, link.matches("http://share\\.example/Home/InvitedList\\?userid=1&numCode=[^+]+&doorMessageId=1"));
            waitFor(() -> "通讯录好友分享成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withNoKeysTheUserRequestsOne() {
        // Removing all of user 1's keys makes the list show its empty state with a request button.
        backend.table("keys").removeIf(k -> k.get("userId").equals(1));
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "暂无钥匙");
        find(screen.getWindow().getDecorView(), "申请钥匙").performClick();
        KeyRequestActivity request = next(screen, KeyRequestActivity.class);
        // The request form is filled from the logged-in account.
        assertEquals("张三", ((EditText) request.findViewById(R.id.name_edit)).getText().toString());
        assertEquals("13800000001", ((EditText) request.findViewById(R.id.phone_edit)).getText().toString());
        request.findViewById(R.id.submit).performClick();
        waitFor(request::isFinishing);
        assertEquals("请求成功，请等待钥匙发放！", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", backend.table("keyRequests").get(0).get("userName"));
        assertEquals("13800000001", backend.table("keyRequests").get(0).get("mobile"));
    }

    @Test
    public void anEmptyNameOrAShortPhoneIsNotSent() {
        KeyListActivity screen = start(KeyListActivity.class, null);
        waitForText(screen, "1栋1单元门");
        screen.findViewById(R.id.bar_set_img).performClick();
        KeyRequestActivity request = next(screen, KeyRequestActivity.class);
        ((EditText) request.findViewById(R.id.phone_edit)).setText("1380000000");
        assertFalse(request.findViewById(R.id.submit).isClickable());
        request.findViewById(R.id.submit).performClick();

        inRow(screen, "1栋1单元门", R.id.open_door_modify).performClick();
        SetDoorNameActivity rename = next(screen, SetDoorNameActivity.class);
        ((EditText) rename.findViewById(R.id.nick_name_txt)).setText("");
        assertFalse(rename.findViewById(R.id.save_txt).isClickable());
        rename.findViewById(R.id.save_txt).performClick();
        assertEquals("请输入钥匙昵称", ShadowToast.getTextOfLatestToast());
        // Moves the clock one second so any delayed send would have run before the tables are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(backend.table("keyRequests").isEmpty());
        assertEquals("1栋1单元门", key(2).get("lockName"));

        // Started without a key to rename, the screen finishes at once.
        SetDoorNameActivity noKey = start(SetDoorNameActivity.class, null);
        assertTrue(noKey.isFinishing());
    }

    /**
     * Opens the share dialog on the south gate's row, chooses contacts, and answers the
     * ACTION_PICK with the contact URI.
     */
    private void share(KeyListActivity screen, String contact) {
        inRow(screen, "阳光花园南门", R.id.open_door_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.friends_layout).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(contact)));
    }

    private Map<String, Object> key(int id) {
        // Throws if no key has this id. Ids are compared with Integer equals, so they must be
        // stored as Integers.
        return backend.table("keys").stream().filter(k -> k.get("doorMessageId").equals(id)).findFirst().get();
    }

    /** The phone's contacts: 7 has a phone number, 8 has none. */
    public static class Contacts extends Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number", "data1"});
            // The id comes from args[0] when selection arguments are given, else from the URI's
            // last segment. Contact 7 yields data1 13900000007, the mobile expected in the share.
            String id = args == null ? uri.getLastPathSegment() : args[0];
            cursor.addRow(new Object[] {id, "联系人" + id, id.equals("7") ? "1" : "0", "1390000000" + id});
            return cursor;
        }
    }

    /** The door protocol's frame: AA, length - 2, position, command, data, byte-sum of all but the first. */
    static byte[] frame(int command, byte[] data) {
        // Byte 2, the position, stays 0. With one data byte the frame has 6 bytes and byte 1 is 4.
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) (frame.length - 2);
        frame[3] = (byte) command;
        System.arraycopy(data, 0, frame, 4, data.length);
        // The sum wraps in a byte. Worked example: frame(0x81, {00}) is AA 04 00 81 00 85, since
        // 04 + 00 + 81 + 00 = 85.
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] += frame[i];
        }
        return frame;
    }
}
