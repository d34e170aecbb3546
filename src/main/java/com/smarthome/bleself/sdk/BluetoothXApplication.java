/*
 * Application subclass with two public static slots, a BLE manager and serial object, both
 * starting null.
 */
package com.smarthome.bleself.sdk;

import android.app.Application;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.base.MTSeriaBase;

public class BluetoothXApplication extends Application {
	public static MTBLEManager mMTBLEManager = null;
	public static MTSeriaBase mBle = null;
	
}
