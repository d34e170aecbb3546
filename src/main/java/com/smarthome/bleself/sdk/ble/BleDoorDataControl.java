/*
 * Builds command frames for a door lock and passes them to a BleDoorCtrlService, which is created
 * in the constructor, for connection and sending. Each public send method packs a small data block
 * and wraps it with getCanBytes into a frame laid out as 0xAA, length, position, command, data,
 * checksum. It then calls baseSend, which attaches the fixed timeouts and the echo and disconnect
 * flags. The device number, user number and clock fields are packed as BCD. Exceptions inside the
 * send methods are caught, and in that case the callback is never called.
 */
package com.smarthome.bleself.sdk.ble;

import android.content.Context;
import android.util.Log;

import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;
import java.util.Calendar;

public class BleDoorDataControl {
	private final int IsTimeOut = 3000;
	/**
	 * Used for both the write delay and the read delay between frames, in milliseconds.
	 */
	private final int NextEchoTimeOut = 500;

	/*****************************************************************
	 * [功能] 组织can协议帧
	 * 
	 * [输入信息] pos 分包范围
	 ****************************************************************/
	private byte[] getCanBytes(int pos, byte cmd, byte[] data) {
		byte[] ret;
		int len;
		try {
			if (data == null) {
				len = 1 + 4;
			} else {
				len = 1 + 3 + 1 + data.length;
			}
			if (len > 20) {
				return null;
			}
			ret = new byte[len];
			ret[0] = (byte) 0xAA;
			ret[1] = (byte) (len - 1 - 1);
			ret[2] = (byte) pos;
			ret[3] = cmd;
			if (data != null) {
				System.arraycopy(data, 0, ret, 0 + 4, data.length);
			}
			// The checksum slot is still zero here, and getCalcVerify skips it anyway.
			ret[len - 1] = getCalcVerify(ret);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*****************************************************************
	 * [功能] 校验码计算
	 ****************************************************************/
	private byte getCalcVerify(byte[] data) {
		byte temp = 0;
		for (int i = 1; i < data.length - 1; i++) {
			temp += (data[i]);
		}
		return (byte) (temp & 0xff);
	}

	/*****************************************************************
	 * [功能] 转成BCD
	 * 
	 * [输入信息] nInt 整数
	 ****************************************************************/
	private int intToBCD(int nInt) {
		int b = (((nInt / 10) << 4) & 0xf0) | ((nInt % 10) & 0x0f);
		return b;
	}

	/*****************************************************************
	 * [功能] 将short转成byte字节
	 * 
	 * [输入信息] value 要转换的short
	 ****************************************************************/
	private byte[] shortToByte(short value) {
		byte data[] = new byte[2];
		data[0] = (byte) ((value >> 8) & 0xff);
		data[1] = (byte) (value & 0xff);
		return data;
	}

	/*****************************************************************
	 * [功能] 终端的门上分配设备号
	 * 
	 * [输入信息] 设备号
	 ****************************************************************/
	private byte getDevNoToBytes(byte _DevNo) {
		// The byte is read as unsigned 0 to 255 before BCD packing.
		int nInt = _DevNo & 0xFF;
		byte b = (byte) intToBCD(nInt);
		return b;
	}

	/*****************************************************************
	 * [功能] 获取用户编号/机器码
	 * 
	 * [输入信息] 用户编号/机器码
	 ****************************************************************/
	private byte[] getUserIdToBytes(short _UserId) {
		// Pads to four digits and packs each pair as BCD, so 1234 gives 0x12 and 0x34, and 7 gives
		// "0007", which is 0x00 and 0x07. Ids above 9999 give five digits, and only the first four
		// are used.
		byte[] ret = new byte[2];
		String str = String.format("%04d", _UserId);
		String str1 = str.substring(0, 2);
		String str2 = str.substring(2, 4);
		ret[0] = (byte) intToBCD(Integer.valueOf(str1));
		ret[1] = (byte) intToBCD(Integer.valueOf(str2));
		return ret;
	}

	/*****************************************************************
	 * [功能] 获取当前的年、月、日、时、分、秒
	 ****************************************************************/
	private byte[] getDateTime() {
		byte[] ret = new byte[6];
		Calendar cal = Calendar.getInstance();

		int int_year = cal.get(Calendar.YEAR) - 2000;
		ret[0] = (byte) intToBCD(int_year);

		// Calendar.MONTH counts from zero, hence the +1.
		int int_month = cal.get(Calendar.MONTH) + 1;
		ret[1] = (byte) intToBCD(int_month);

		int int_date_ofmonth = cal.get(Calendar.DAY_OF_MONTH);
		ret[2] = (byte) intToBCD(int_date_ofmonth);

		int int_date_and_hour = cal.get(Calendar.HOUR_OF_DAY);
		ret[3] = (byte) intToBCD(int_date_and_hour);

		int int_date_and_minute = cal.get(Calendar.MINUTE);
		ret[4] = (byte) intToBCD(int_date_and_minute);

		int int_date_and_second = cal.get(Calendar.SECOND);
		ret[5] = (byte) intToBCD(int_date_and_second);
		return ret;
	}

	/*****************************************************************
	 * [功能] 连接蓝牙设备并发送数据
	 ****************************************************************/
	private void baseSend(String destMac, String destPin, ArrayList<byte[]> _list, byte _cmd, int _type,
			boolean _isEcho, boolean _isDiscon, IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		BleDataSendPacket sendPacket = new BleDataSendPacket();
		// 要发送的命令列表
		sendPacket.setSendList(_list);
		// 发送命令
		sendPacket.setCommand(_cmd);
		// 写入数据模式
		sendPacket.setType(_type);
		// 连接设备超时时间(3秒)
		sendPacket.setIsTimeOut(IsTimeOut);
		sendPacket.setState(1);
		// 是否需要回执
		sendPacket.setIsEcho(_isEcho);
		// 是否发送完所有信息后断开连接
		sendPacket.setIsDiscon(_isDiscon);
		// 设置下一条写数据的延迟时间(单位毫秒)
		sendPacket.setNextEchoTimeOut(NextEchoTimeOut);
		// 设置下一条读数据的延迟时间(单位毫秒)
		sendPacket.setNextIsEchoTimeOut(NextEchoTimeOut);
		bcs.sendData(destMac, destPin, sendPacket, callback);
	}

	private BleDoorCtrlService bcs;

	public BleDoorDataControl(Context _context) {
		bcs = new BleDoorCtrlService(_context);
	}

	/********************************************************************************************
	* [功能] 开门操作
	* [输入信息] 设备号、用户编号/机器码、 开锁方式 应答标志  断开标志
	********************************************************************************************/
	public void send_Comm_Unlock(String destMac, String destPin, byte _DevNo, short _UserId, byte _Type,
			boolean _isEcho, boolean _isDiscon, IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			// The layout is device number (1), user number (2), unlock type (1) and the six BCD
			// clock bytes (6), for 10 bytes in all.
			byte[] data = new byte[10];
			// 设备号
			data[0] = getDevNoToBytes(_DevNo);
			// 用户编号/卡号
			byte[] fBytes = getUserIdToBytes(_UserId);
			System.arraycopy(fBytes, 0, data, 1, fBytes.length);
			// 类型
			data[3] = _Type;
			// 当前的年、月、日、时、分、秒
			byte[] time = getDateTime();
			System.arraycopy(time, 0, data, 4, time.length);
			byte[] pCan = getCanBytes(0, (byte) 1, data);
			if (pCan != null) {
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte) 1, 0, _isEcho, _isDiscon, callback);
			}
		} catch (Exception e) {
			// This is the only send method that logs a caught exception.
			Log.e("==========开锁", "e=" + e);
		}
	}
	
	/********************************************************************************************
	* [功能] 配置用户门上密码
	* [输入信息] 设备号、新写入的门上密码、应答标志、断开标志
    *		密码时8位密码的ASCII码，高位在前低位在后
	********************************************************************************************/
	public void send_Comm_SetUersPin(String destMac, String destPin, byte _DevNo, String _pwd, boolean _isEcho,
			boolean _isDiscon, IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			// Device number plus up to 8 password bytes. A shorter password leaves trailing zeros,
			// and a longer one throws on the copy, so nothing is sent.
			byte[] data = new byte[9];
			// 设备号
			data[0] = getDevNoToBytes(_DevNo);
			// 密码
			byte[] fBytes = _pwd.getBytes();
			System.arraycopy(fBytes, 0, data, 1, fBytes.length);
			byte[] pCan = getCanBytes(0, (byte) 35, data);
			if (pCan != null) {
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte) 35, 0, _isEcho, _isDiscon, callback);
			}
		} catch (Exception e) {
		}
	}

	/***********************************************
	* [功能] 终端初始化
	* [输入信息] 设备号、应答标志、断开标志
	***********************************************/
	public void send_Comm_Reset(String destMac, String destPin, byte _DevNo, boolean _isEcho, boolean _isDiscon,
			IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			byte[] data = new byte[1];
			// 设备号
			data[0] = getDevNoToBytes(_DevNo);
			byte[] pCan = getCanBytes(0, (byte) 36, data);
			if (pCan != null) {
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte) 36, 0, _isEcho, _isDiscon, callback);
			}
		} catch (Exception e) {
		}
	}
	
	/***********************************************
	* [功能] 读取终端信息
	* [输入信息] 设备号、应答标志、断开标志
	***********************************************/
	public void send_Comm_QryLockInfo(String destMac, String destPin, byte _DevNo, boolean _isEcho, boolean _isDiscon,
			IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			byte[] data = new byte[1];
			// 设备号
			data[0] = getDevNoToBytes(_DevNo);
			byte[] pCan = getCanBytes(0, (byte) 22, data);
			if (pCan != null) {
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte) 22, 0, _isEcho, _isDiscon, callback);
			}
		} catch (Exception e) {
		}
	}


	/***********************************************
	* [功能] 设置门开合时间
	* [输入信息] 设备号、开合时间、应答标志、断开标志
	***********************************************/
	public void send_Comm_SetActionDur(String destMac, String destPin, byte _DevNo, byte _time, boolean _isEcho,
			boolean _isDiscon, IBluetoothApiInterface.IBluetoothApiCallback<Object> callback) {
		try {
			ArrayList<byte[]> list = new ArrayList<byte[]>();
			byte[] data = new byte[2];
			// 设备号
			data[0] = getDevNoToBytes(_DevNo);
			// The time byte is sent as given, not BCD-packed.
			data[1] = _time;
			byte[] pCan = getCanBytes(0, (byte) 39, data);
			if (pCan != null) {
				list.add(pCan);
				baseSend(destMac, destPin, list, (byte) 39, 0, _isEcho, _isDiscon,
						callback);
			}
		} catch (Exception e) {
		}
	}

}
