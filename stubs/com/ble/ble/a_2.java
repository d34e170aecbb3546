// Stand-in for the BLE library's callback com.ble.ble.a_2 (obfuscated name; not served by any
// registry), with the events LeProxy handles. BleService calls them on the main thread.
package com.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class a_2 {
    public void onConnected(String address) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicChanged(String address, byte[] data) {
    }

    public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
    }
}
