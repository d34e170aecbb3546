// Stand-in for the MT BLE SDK's com.mt.sdk.ble.MTBLEDevice (not served by any registry): a device
// seen in a scan, with the members its callers use.
package com.mt.sdk.ble;

import android.bluetooth.BluetoothDevice;

public class MTBLEDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private final int rssi;

    public MTBLEDevice(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    // The password level (0 none, 1 password asked). The advertisement's layout is not in the
    // code, so none is read from it: 0.
    public int getSetlev() {
        return 0;
    }
}
