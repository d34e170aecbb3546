/*
 * Request to read one GATT characteristic, tagged READCHACT. onReadDatas is an empty hook that an
 * override uses to receive the characteristic and the bytes read.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 读取特征值
 */
public class ReadCharactAction extends BLEBaseAction {

	private BluetoothGattCharacteristic charact;

	public ReadCharactAction(BluetoothGattCharacteristic charact, Option option) {
		super(ActionType.READCHACT, option);
		this.charact = charact;
	}

	public void setCharact(BluetoothGattCharacteristic charact) {
		this.charact = charact;
	}

	public BluetoothGattCharacteristic getCharact() {
		return charact;
	}

	public void onReadDatas(BluetoothGattCharacteristic character, byte[] datas){}

}
