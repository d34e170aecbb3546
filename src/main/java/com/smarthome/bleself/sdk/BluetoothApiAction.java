/*
 * Static helpers over the BLE manager singleton check or toggle the adapter, run a scan filtered
 * by device name, send an unlock command and build a QR code string. bluetoothActionStartDiscovery
 * stores the caller's callback in a shared static field, and scanCallback forwards every event to
 * it. A later scan replaces that field, so only the most recent caller receives events.
 */
package com.smarthome.bleself.sdk;

import android.content.Context;

import com.mt.sdk.ble.MTBLEDevice;
import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.ErroCode;
import com.smarthome.bleself.sdk.ble.BleDoorDataControl;
import com.smarthome.bleself.sdk.util.QRCodeUtils;

public class BluetoothApiAction {
	
	/**
	 * Callback of the last started scan, shared by every caller of this class.
	 */
	private static IBluetoothApiInterface.IBluetoothScanCallback<Object> scan;
	private static final String bleName = "BLE_OPEN";
	
	/**
	 * 判断蓝牙是否打开
	 */
	public static boolean bluetoothActionIsEnable(Context mContext){
		MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);
		if(mMTBLEManager == null)
		{
			return false;
		}
		return mMTBLEManager.isEnable();
	}
	
	/**
	 * 设置蓝牙开启关闭
	 */
	public static boolean bluetoothActionSetEnable(Context mContext,boolean flag){
		MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);
		if(mMTBLEManager != null){
			mMTBLEManager.enable(flag);
		 // True only means a manager existed and enable was called; the outcome of enable is not
		 // checked.
		 return true;
		}
		return false;
	}	
	
	/**
	 * 扫描回调，只转发名称中包含 bleName 的设备
	 */
	public static MTBLEManager.MTScanCallback scanCallback=new MTBLEManager.MTScanCallback() {
		
		@Override
		public void onScanOver(ErroCode erroCode) {
			scan.onScanOver();
		}
		
		@Override
		public void onScanFail(int erroCode, String erroMsg) {
			scan.onScanFail(erroCode, erroMsg);
		}
		
		@Override
		public void onScan(MTBLEDevice device) {
			// Appending "" turns a null name into "null", so unnamed devices fail the substring
			// test instead of throwing.
			String deviceName = device.getDevice().getName() + "";
			if(deviceName.indexOf(bleName) != -1){
				scan.onScan(device);
			}
		}
	};

	/**
	 * 搜索设备
	 * @param mContext
	 * @param callback
	 */
	public static void bluetoothActionStartDiscovery( Context mContext,int worktime, int sleeptime, int scanTimes,IBluetoothApiInterface.IBluetoothScanCallback<Object> callback){
		MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);
		if (mMTBLEManager != null) {
			scan = callback;
			mMTBLEManager.startScan(MTBLEManager.ScanMode.FAST,null, scanCallback, worktime,
					sleeptime, scanTimes);
		}		
		
	}
	
	public static void bluetoothActionStopDiscovery(Context mContext){
		MTBLEManager mMTBLEManager = MTBLEManager.getInstance(mContext);
		if (mMTBLEManager != null) {
			mMTBLEManager.stopScan();
		}		
	}
	
	/**
	 * @param destMac
	 * @param destPin
	 * @param mContext
	 * @param callback
	 */
	public static void bluetoothActionUnlock(String destMac,
			String destPin, Context mContext,
			IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		BleDoorDataControl BDDC = new BleDoorDataControl(mContext);
		// A new controller is built for each call; apart from MAC, PIN and callback, all arguments
		// are fixed values.
		BDDC.send_Comm_Unlock(destMac, destPin, (byte) 0x01, (byte) 0x01,
				(byte) 0x08, true, true, callback);
	}
	public static String bluetoothActionQRCodeCreate(String userRoom,long startStamp,long endStamp){
		String qrcodeString="";
		qrcodeString = QRCodeUtils.getQRCodeStrByFK(userRoom, startStamp, endStamp);
		return qrcodeString;
	}
	
}
