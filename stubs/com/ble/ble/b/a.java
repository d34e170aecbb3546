// Stand-in for the BLE library's helper com.ble.ble.b.a (obfuscated name; not served by any
// registry): finds a characteristic of a connected device's service.
package com.ble.ble.b;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public class a {
    // Null when there is no link, or no such service or characteristic.
    public static BluetoothGattCharacteristic a(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }
}
