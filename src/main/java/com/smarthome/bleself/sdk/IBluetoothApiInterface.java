package com.smarthome.bleself.sdk;

import com.mt.sdk.ble.MTBLEDevice;

public interface IBluetoothApiInterface {
	public interface IBluetoothScanCallback<T> {
		  /**
		   * 扫描结束
		   */
		void onScanOver();
		  /**
		   * 扫描到设备
		   * @param device
		   */
		void onScan(MTBLEDevice device);
		  /**
		   * @param erroCode
		   * @param erroMsg
		   */
		void onScanFail(int erroCode, String erroMsg);

	}
	public  interface IBluetoothApiCallback<T> {

	  /**
	   *  操作成功
	   * @param object
	   */
	  void onSuccess(T object);

	  /**
	   *  操作失败
	   */
	  void onFailure(int erroCode, String erroType);

	}
}
