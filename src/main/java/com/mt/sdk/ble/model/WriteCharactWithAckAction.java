/*
 * Write request tagged WRITECHACTWITHACK. It pairs a characteristic to write with a second
 * characteristic to receive on. The payload is split the same way as in WriteCharactAction:
 * getPerdatas returns chunks of at most Option.perlenght bytes from a moving byte offset, then
 * null. Two empty hooks, onSendDatas and onReciveDatas, let overrides observe outgoing chunks and
 * incoming characteristic data.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

/**
 * 发送指定数据，如果指定时间内又收到另一个指定数据就结束操作， 发送过程中有回执，有发送给手机
 */
public class WriteCharactWithAckAction extends BLEBaseAction {

	private byte[] datas;
	/**
	 * Offset of the next unsent byte. It starts at 0 and is never reset.
	 */
	private int point = 0;
	private BluetoothGattCharacteristic sendCharact = null;
	private BluetoothGattCharacteristic reviceCharact = null;
	
	public WriteCharactWithAckAction(BluetoothGattCharacteristic sendCharact, BluetoothGattCharacteristic reviceCharact,
			byte[] datas, Option option) {
		super(ActionType.WRITECHACTWITHACK, option);
		this.sendCharact = sendCharact;
		this.reviceCharact = reviceCharact;
		this.datas = datas;
	}

	/** 获取下一包数据 */
	public byte[] getPerdatas(){
		// Null datas, or a fully consumed array, makes this return null rather than throw.
		byte[] getbyte = null;
		if(datas==null || point >= datas.length){
			getbyte = null;
		}else{
			// For example, 25 bytes with perlenght 20 give 20 bytes, then 5, then null.
			if((point + option.getPerlenght()) > datas.length){
				getbyte = new byte[datas.length - point];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}else{
				getbyte = new byte[option.getPerlenght()];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}
			point += getbyte.length;
		}
		return getbyte;
	}
	
	public void onSendDatas(byte[] datas){}
	/**
	 * Receives the characteristic and the bytes it delivered. It does nothing unless overridden.
	 */
	public void onReciveDatas(BluetoothGattCharacteristic charact, byte[] datas){}
	public BluetoothGattCharacteristic getSendCharact() {
		return sendCharact;
	}
	public void setSendCharact(BluetoothGattCharacteristic sendCharact) {
		this.sendCharact = sendCharact;
	}
	public BluetoothGattCharacteristic getReviceCharact() {
		return reviceCharact;
	}
	public void setReviceCharact(BluetoothGattCharacteristic reviceCharact) {
		this.reviceCharact = reviceCharact;
	}

}
