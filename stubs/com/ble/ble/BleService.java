// Stand-in for the BLE library's service com.ble.ble.BleService (obfuscated member names; not
// served by any registry), written from LeProxy's calls over Android's BLE API: it keeps one GATT
// link per address and reports the link's events to the a_2 callback on the main thread.
// Needs <service android:name="com.ble.ble.BleService"/> in the manifest.
// The meaning of a(int) and b(int) is not in the code: here they are the number of connect retries
// and the connect timeout in ms. The library's encryption is not in the code either: writes go as
// given, and a write asked to encrypt is refused.
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleService extends Service {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public class a extends Binder {
        public BleService a(a_2 callback) {
            mCallback = callback;
            return BleService.this;
        }
    }

    private final a mBinder = new a();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> mGatts = new HashMap<String, BluetoothGatt>();
    private final Map<String, Integer> mStates = new HashMap<String, Integer>();
    private final Map<String, Integer> mRetriesLeft = new HashMap<String, Integer>();
    private final Map<String, Boolean> mQuick = new HashMap<String, Boolean>();
    private BluetoothAdapter mAdapter;
    private a_2 mCallback;
    private int mRetries;
    private int mConnectTimeout;
    private boolean mEncrypt;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** Connect retries. */
    public void a(int retries) {
        mRetries = retries;
    }

    /** Connect timeout in ms; 0 waits as long as the system does. */
    public void b(int timeoutMs) {
        mConnectTimeout = timeoutMs;
    }

    /** Takes the Bluetooth adapter; false when the device has none. */
    public boolean a() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        return mAdapter != null;
    }

    public void a(boolean encrypt) {
        mEncrypt = encrypt;
    }

    /** Connects; quick connects directly, otherwise the system connects when the device is seen. */
    public boolean a(String address, boolean quick) {
        if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (mGatts.containsKey(address)) {
            return true;
        }
        mRetriesLeft.put(address, mRetries);
        mQuick.put(address, quick);
        connect(address);
        return true;
    }

    private void connect(final String address) {
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        mStates.put(address, BluetoothProfile.STATE_CONNECTING);
        mGatts.put(address, device.connectGatt(this, !mQuick.get(address), mGattCallback));
        if (mConnectTimeout > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Integer state = mStates.get(address);
                    if (state != null && state == BluetoothProfile.STATE_CONNECTING) {
                        connectFailed(address);
                    }
                }
            }, mConnectTimeout);
        }
    }

    private void connectFailed(String address) {
        close(address);
        Integer left = mRetriesLeft.get(address);
        if (left != null && left > 0) {
            mRetriesLeft.put(address, left - 1);
            connect(address);
        } else if (mCallback != null) {
            mCallback.onDisconnected(address);
        }
    }

    private void close(String address) {
        BluetoothGatt gatt = mGatts.remove(address);
        mStates.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    public void d(String address) {
        BluetoothGatt gatt = mGatts.get(address);
        if (gatt != null) {
            mStates.put(address, BluetoothProfile.STATE_DISCONNECTING);
            gatt.disconnect();
        }
    }

    public BluetoothGatt b(String address) {
        return mGatts.get(address);
    }

    public List<BluetoothDevice> b() {
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
        for (Map.Entry<String, BluetoothGatt> entry : mGatts.entrySet()) {
            if (a(entry.getKey()) == BluetoothProfile.STATE_CONNECTED) {
                devices.add(entry.getValue().getDevice());
            }
        }
        return devices;
    }

    /** The link's state, a BluetoothProfile.STATE_* value. */
    public int a(String address) {
        Integer state = mStates.get(address);
        return state == null ? BluetoothProfile.STATE_DISCONNECTED : state;
    }

    public boolean a(String address, int mtu) {
        BluetoothGatt gatt = mGatts.get(address);
        return gatt != null && gatt.requestMtu(mtu);
    }

    /** Discovers the connected device's services after delayMs. */
    public void b(final String address, int delayMs) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = mGatts.get(address);
                if (gatt != null && a(address) == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }
        }, delayMs);
    }

    public boolean a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return true;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    public boolean a(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, boolean encrypt) {
        if (gatt == null || characteristic == null || encrypt) {
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private String addressOf(BluetoothGatt gatt) {
        for (Map.Entry<String, BluetoothGatt> entry : mGatts.entrySet()) {
            if (entry.getValue() == gatt) {
                return entry.getKey();
            }
        }
        return null;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String address = addressOf(gatt);
                    if (address == null) {
                        return;
                    }
                    int before = a(address);
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        mStates.put(address, BluetoothProfile.STATE_CONNECTED);
                        if (mCallback != null) {
                            mCallback.onConnected(address);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (before == BluetoothProfile.STATE_CONNECTING) {
                            connectFailed(address);
                        } else {
                            close(address);
                            if (mCallback != null) {
                                mCallback.onDisconnected(address);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String address = addressOf(gatt);
                    if (address != null && status == BluetoothGatt.GATT_SUCCESS && mCallback != null) {
                        mCallback.onServicesDiscovered(address);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String address = addressOf(gatt);
                    if (address != null && mCallback != null) {
                        mCallback.onCharacteristicWrite(address, characteristic, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            changed(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(gatt, characteristic, value);
        }
    };

    // The value is set on the characteristic, where LeProxy reads it.
    private void changed(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final byte[] value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String address = addressOf(gatt);
                if (address != null && mCallback != null) {
                    characteristic.setValue(value);
                    mCallback.onCharacteristicChanged(address, characteristic);
                    mCallback.onCharacteristicChanged(address, value);
                }
            }
        });
    }
}
