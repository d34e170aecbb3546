/*
 * Drives one GATT link at a time: initialize finds the adapter, and connect(address) opens the
 * client. The callback then starts discovery, picks the characteristic, turns on its notifications
 * and only then broadcasts that services are discovered. After that, WriteBytes sends frames and
 * each notification returns as ACTION_DATA_AVAILABLE. mBluetoothGatt and mCharact are the state
 * shared by callbacks and callers; connect and close reset both, and WriteBytes fails until
 * discovery has set mCharact.
 */
package xjkj.snhl.tyyj.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.UUID;

import xjkj.snhl.tyyj.utils.LogUtil;

/**
 * Links to a type-0 door lock over BLE for KeyListActivity, which binds it: connect to the lock's
 * MAC, discover its services, write the open frame, and report each step by the local broadcasts
 * "com.example.bluetooth.le.ACTION_*" (what the lock sends back goes in EXTRA_DATA, as hex).
 * The lock's GATT UUIDs are not in the code: SERVICE_UUID and its characteristic CHARACT_UUID
 * (written to, and notifying the lock's reply) are this service's own.
 */
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_STATUS_133 = "com.example.bluetooth.le.ACTION_GATT_STATUS_133";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACT_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to start sending notifications.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set only in onServicesDiscovered and cleared by close; while null, WriteBytes returns false.
     */
    private BluetoothGattCharacteristic mCharact;
    private String mReConnectAddress;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Status is tested before newState, so a status of 133 gives only
            // ACTION_GATT_STATUS_133, whatever newState is; any other status falls through to the
            // newState checks.
            if (status == 133) {
                broadcastUpdate(ACTION_GATT_STATUS_133, null);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, null);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            mCharact = service == null ? null : service.getCharacteristic(CHARACT_UUID);
            if (status == BluetoothGatt.GATT_SUCCESS && mCharact != null) {
                gatt.setCharacteristicNotification(mCharact, true);
                BluetoothGattDescriptor descriptor = mCharact.getDescriptor(CCCD_UUID);
                // When the descriptor write is queued, the ready broadcast waits for
                // onDescriptorWrite, so a caller does not send a frame while that write is still
                // pending.
                if (descriptor != null
                        && descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        && gatt.writeDescriptor(descriptor)) {
                    return; // reported from onDescriptorWrite
                }
                // Reached when the characteristic has no such descriptor or its write could not
                // start: the link is still reported ready, but notifications may be off, so
                // replies may never arrive.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
            } else {
                LogUtil.logE("lock service not found, status " + status);
                // A failed discovery is reported as disconnected, though the GATT client stays
                // open until close or the next connect.
                broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Broadcast whatever the status, so a failed notification setup still reports the link
            // ready.
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
        }

        // Android 13 and later call the three-argument form and older versions this one; with both
        // overridden, each notification is broadcast once either way.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastUpdate(ACTION_DATA_AVAILABLE, value);
        }
    };

    /**
     * Bytes become upper-case hex, two digits each; for example {0x0A, (byte) 0xFF} gives "0AFF".
     * With null data the intent carries no EXTRA_DATA.
     */
    private void broadcastUpdate(String action, byte[] data) {
        Intent intent = new Intent(action);
        if (data != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02X", b));
            }
            intent.putExtra(EXTRA_DATA, hex.toString());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        // checkBluetoothAddress accepts only the upper-case "AA:BB:CC:DD:EE:FF" form, so a
        // lower-case address returns false here.
        if (mBluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtil.logE("cannot connect to " + address);
            return false;
        }
        // Releases any earlier client first, so repeated connects never hold several GATT clients
        // at once.
        close();
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    /** The lock to link to again when connect is called anew. */
    public void setReConnectAddress(String address) {
        mReConnectAddress = address;
    }

    /**
     * True means the write was queued, not delivered; the device's answer, if any, arrives as
     * ACTION_DATA_AVAILABLE.
     */
    public boolean WriteBytes(byte[] data) {
        if (mBluetoothGatt == null || mCharact == null) {
            return false;
        }
        mCharact.setValue(data);
        return mBluetoothGatt.writeCharacteristic(mCharact);
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mCharact = null;
    }
}
