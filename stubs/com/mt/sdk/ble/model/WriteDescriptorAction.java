// Stand-in for the MT BLE SDK's com.mt.sdk.ble.model.WriteDescriptorAction (not served by any
// registry): writes a descriptor's value, in the style of the committed actions beside it.
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattDescriptor;

public class WriteDescriptorAction extends BLEBaseAction {

	private BluetoothGattDescriptor descriptor;

	public WriteDescriptorAction(BluetoothGattDescriptor descriptor, Option option) {
		super(ActionType.WRITEDESCRIPTOR, option);
		this.descriptor = descriptor;
	}

	public BluetoothGattDescriptor getDescriptor() {
		return descriptor;
	}
}
