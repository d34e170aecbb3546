/*
 * Splits one byte array into Option.perlenght-sized blocks to be sent one at a time. It also keeps
 * a one-byte additive checksum of the whole array. The constructor computes the block count and
 * checksum. Each getDatas call returns the next block and advances a block index. Once every block
 * is handed out, getDatas returns null.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

/**
 * 发送大量数据，需要分包发送，每一包都需要确认收到后，发送下一包数据
 */
public class SendBigDatasAction extends BLEBaseAction {
	private byte[] datas = null;
	/**
	 * The checksum is the sum of all bytes, wrapping in a byte. For example, 0x7F plus 0x02 gives
	 * 0x81, which is -127.
	 */
	private byte checkDatas = 0;
	private int blocks = 0;
	private int blocking = 0;
	private BluetoothGattCharacteristic sendCharact = null;
	private BluetoothGattCharacteristic reviceCharact = null;
	
	public SendBigDatasAction(byte[] datas, BluetoothGattCharacteristic sendCharact, BluetoothGattCharacteristic reviceCharact,
			Option option) {
		super(ActionType.SENDBIGDATAS, option);
		this.datas = datas;
		this.sendCharact = sendCharact;
		this.reviceCharact = reviceCharact;
		this.checkDatas = 0;
		
		// The constructor needs non-null datas, and an option with a positive perlenght.
		for(byte b : datas){
			this.checkDatas += b;
		}
		
		// Ceiling division. 45 bytes with perlenght 20 gives 2 full blocks plus a 5-byte
		// remainder, so 3 blocks.
		blocks = datas.length / option.getPerlenght();
		if((datas.length % option.getPerlenght()) != 0){
			blocks++;
		}
	}
	
	/** 获取下一包数据 */
	public byte[] getDatas(){
		byte[] getbyte = null;
		// The offset is derived from the block index times the current perlenght. Changing
		// perlenght after construction shifts the offsets away from what getBlocks counted.
		int point = blocking * option.getPerlenght();
		
		if(datas==null || point >= datas.length){
			System.out.println("point->"+Integer.toString(point)+"    datas.length->"+Integer.toString(datas.length));
			getbyte = null;
		}else{
			// The final short block. For 45 bytes, the third call has point 40 and returns 5
			// bytes.
			if((point + option.getPerlenght()) > datas.length){
				getbyte = new byte[datas.length - point];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}else{
				getbyte = new byte[option.getPerlenght()];
				MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
			}
			// The index moves only when a block is returned. After the last one, getSendingIndex
			// equals getBlocks and later calls return null.
			blocking++;
		}
		
		return getbyte;
	}
	public byte getCheckDatas() {
		return checkDatas;
	}
	/**
	 * Applies the same wrapping sum to any array, for comparison with getCheckDatas. A null array
	 * gives 0.
	 */
	public static byte getCheckDatasFromBytes(byte[] datas){
		byte checkDatas = 0;
		if(datas==null){
			return checkDatas;
		}
		
		for(byte b : datas){
			checkDatas += b;
		}
		return checkDatas;
	}
	public int getBlocks() {
		return blocks;
	}
	public int getSendingIndex() {
		return blocking;
	}
	
	/** 分包进度回调  */
	public void onSendProcess(int blockIndex){}
	public BluetoothGattCharacteristic getSendCharact() {
		return sendCharact;
	}
	public void setSenddatasCharact(BluetoothGattCharacteristic senddatasCharact) {
		this.sendCharact = senddatasCharact;
	}
	public BluetoothGattCharacteristic getReviceCharact() {
		return reviceCharact;
	}
	public void setRevicedatasCharact(BluetoothGattCharacteristic revicedatasCharact) {
		this.reviceCharact = revicedatasCharact;
	}
}
