/*
 * Request to write a byte array to one GATT characteristic, tagged WRITECHACT. getPerdatas hands
 * out successive chunks of at most Option.perlenght bytes by advancing a byte offset. onSendDatas
 * is an empty hook for overrides.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

/**
 * 写特征值
 */
public class WriteCharactAction extends BLEBaseAction {

	private BluetoothGattCharacteristic charact;
	private byte[] datas;
	/**
	 * Byte offset of the next chunk. No method resets it, so the data can be walked through only
	 * once.
	 */
	private int point = 0;
	
	public WriteCharactAction(BluetoothGattCharacteristic charact,
			byte[] datas, Option option) {
		super(ActionType.WRITECHACT, option);
		this.charact = charact;
		this.datas = datas;
	}

	/** 获取下一包数据 */
	public byte[] getPerdatas(){
		byte[] getbyte = null;
		if(datas==null || point >= datas.length){
			getbyte = null;
		}else{
			// For example, 45 bytes with perlenght 20 give chunks of 20, 20 and 5, then null.
			if((point + option.getPerlenght()) > datas.length){
				getbyte = new byte[datas.length - point];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}else{
				getbyte = new byte[option.getPerlenght()];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}
			// Advancing by the actual chunk length keeps offsets correct even if perlenght changes
			// between calls.
			point += getbyte.length;
		}
		return getbyte;
	}
	
	public void onSendDatas(byte[] datas){}

	public BluetoothGattCharacteristic getCharact() {
		return charact;
	}

	public void setCharact(BluetoothGattCharacteristic charact) {
		this.charact = charact;
	}
}
