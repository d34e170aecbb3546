/*
 * Decodes reply frames from a door lock and reports the result of an unlock command through the
 * callback. Each frame's byte at index 1 minus 3 gives the payload length, and the payload starts
 * at index 4, the same layout BleDoorDataControl builds. Only command 1 produces a callback;
 * frames for other commands are copied and then ignored.
 */
package com.smarthome.bleself.sdk.ble;

import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;

public class BleDoorDataAnaly {
	private short bytes2short(byte[] b, int pos) {
		if ((b.length - pos) >= 2) {
			short s = (short) ((((b[pos] & 0xff) << 8) | b[pos + 1] & 0xff));
			return s;
		} else {
			return 0;
		}
	}

	private int BCDToInt(byte b) {
		return ((((b >> 4) & 0xf) * 10) + (b & 0xf));
	}

	/**
	 * Returns true once a non-empty list has been walked, even when no callback fired. It returns
	 * false for an empty list or when any frame throws, for example a frame shorter than its
	 * length byte claims. One command applies to every frame, so several frames give several
	 * callbacks.
	 */
	public boolean rev_Trans_Dis_Datas(byte _cmd, ArrayList<byte[]> _revData,
			IBluetoothApiInterface.IBluetoothApiCallback<Object> _callback) {
		try {
			if (_revData.size() != 0) {
				byte cmd = _cmd;
				for (int i = 0; i < _revData.size(); i++) {
					byte[] revData = _revData.get(i);
					// A length byte of 13 gives a 10-byte payload. A value of 3 or less skips the
					// frame.
					int len = revData[1] - 3;
					if (len > 0) {
						byte[] echo = new byte[len];
						System.arraycopy(revData, 4, echo, 0, len);
						switch (cmd) {
						/**************************************************************************
						 *[功能] 开门
						 *[输入信息] 开锁结果
						 [输入信息定义] bit7: 1—开锁失败
										0—开锁成功
							bit3: 1—锁舌故障
							bit2: 1—防拆告警
							bit1: 1—电池电量低
							bit0: 0—门已闭锁
								  1—门未闭锁
						**************************************************************************/
						case 1:

							byte arg0_Unlock = echo[0];
							// 开锁结果—>开锁成功
							if (((byte) (arg0_Unlock & (byte) 0x80)) == 0x00) {
								int sRet_Code;
								// Flags are tested from bit3 down to bit0, and the first set bit
								// picks the code, so 0x06 (bits 2 and 1 set) gives 2023.
								if (((byte) (arg0_Unlock & (byte) 0x08)) != 0) {
									sRet_Code = 2024;
								} else if (((byte) (arg0_Unlock & (byte) 0x04)) != 0) {
									sRet_Code = 2023;
								} else if (((byte) (arg0_Unlock & (byte) 0x02)) != 0) {
									sRet_Code = 1022;
								} else if (((byte) (arg0_Unlock & (byte) 0x01)) != 0) {
									sRet_Code = 1021;
								} else {
									sRet_Code = 1020;
								}
								_callback.onSuccess(sRet_Code);
							}
							// 开锁结果—>开锁失败
							else if (((byte) (arg0_Unlock & (byte) 0x80)) == (byte) 0x80) {
								String sRet_Msg;
								int sRet_Code;
								// Failures use the same priority, so 0x83 (bits 1 and 0 set) gives
								// 1002 with the battery message.
								if (((byte) (arg0_Unlock & (byte) 0x08)) != 0) {
									sRet_Code = 1004;
									sRet_Msg = "操作失败，锁舌故障";
								} else if (((byte) (arg0_Unlock & (byte) 0x04)) != 0) {
									sRet_Code = 1003;
									sRet_Msg = "操作失败，防拆告警";
								} else if (((byte) (arg0_Unlock & (byte) 0x02)) != 0) {
									sRet_Code = 1002;
									sRet_Msg = "操作失败，请更换电池";
								} else if (((byte) (arg0_Unlock & (byte) 0x01)) != 0) {
									sRet_Code = 1001;
									sRet_Msg = "操作失败，门已反锁";
								} else {
									sRet_Code = 1000;
									sRet_Msg = "操作失败";
								}
								_callback.onFailure(sRet_Code, sRet_Msg);
							}
							break;

						default:
							break;
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

}
