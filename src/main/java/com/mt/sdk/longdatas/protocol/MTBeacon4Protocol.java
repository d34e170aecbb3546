/*
 * Builds the command frames sent to a beacon and decodes the frames it sends back. Each static
 * builder fills a body that starts with a command id, adds the parameters and ends with an LRC
 * byte, then frames it with TransferprotocolHelp.packgeDatas. On receipt, reviceDatas feeds raw
 * bytes to one TransferprotocolHelp instance, which holds the framing state across calls. Each
 * complete frame that passes the LRC check is dispatched by its command id to the registered
 * MTBeacon4ProtocolCallBack, and replies whose id has the high bit set are reported as failures.
 */
package com.mt.sdk.longdatas.protocol;

import com.mt.sdk.ble.model.MTBeaconInfModel;
import com.mt.sdk.tools.MTTools;

public class MTBeacon4Protocol {
	private MTBeacon4ProtocolCallBack mProtocolCallBack;
	/**
	 * Messages for device error codes; the parser accepts only codes 1..ERROMSG.length (1..10), so
	 * code n matches entry n-1.
	 */
	private static final String[] ERROMSG = new String[] { "指令校验失败", "指令ID错误",
			"指令长度错误", "提醒器内存不足", "指令参数超出范围", "指令参数错误", "需要验证密码", "密码验证失败", "文件名错误",
			"文件过大" };

	/**
	 * 获取iBeacon信息
	 */
	public static byte[] getPrivateBeaconParams(int beaconid) {
		// Body is 3 bytes: command 0x0E, the low byte of the beacon id, then the LRC.
		byte[] datas = new byte[3];
		int lenght = 0;
		datas[lenght++] = 0x0E;
		datas[lenght++] = (byte) ((beaconid >> 0) & 0xff);
		// The LRC is the negated byte sum of everything before it, so the whole body sums to 0 mod
		// 256, which checkErro tests on the receiving side.
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		return TransferprotocolHelp.packgeDatas(datas);
	}

	/**
	 * 设置iBeacon信息
	 */
	public static byte[] setPrivateBeaconParams(
			final MTBeaconInfModel mPrivateBeaconParams) {
		// 29-byte body: id 0x0F, beacon id, weight, four fixed bytes, UUID, major, minor, power,
		// LRC; the 0x0E reply parser reads the same offsets.
		byte[] datas = new byte[29];
		int lenght = 0;
		datas[lenght++] = 0x0F;
		datas[lenght++] = (byte) ((mPrivateBeaconParams.getBeaconid() >> 0) & 0xff);
		datas[lenght++] = (byte) ((mPrivateBeaconParams.getWeight() >> 0) & 0xff);
		// Fixed bytes at offsets 3–6; the reply parser skips these offsets.
		datas[lenght++] = 0x4C;
		datas[lenght++] = 0x00;
		datas[lenght++] = 0x02;
		datas[lenght++] = 0x15;
		// The layout expects the UUID to yield 16 bytes so that it fills offsets 7–22 and major
		// lands at 23.
		byte[] uuid = MTTools.convertStringToByteArray(mPrivateBeaconParams
				.getBeaconUUID());
		MTTools.arraycopy(uuid, 0, datas, lenght, uuid.length);
		lenght += uuid.length;
		// Major and minor are written high byte first, the order convertUint16 reads them back in.
		datas[lenght++] = MTTools
				.converHiUint16(mPrivateBeaconParams.getMajor());
		datas[lenght++] = MTTools
				.converLoUint16(mPrivateBeaconParams.getMajor());
		datas[lenght++] = MTTools
				.converHiUint16(mPrivateBeaconParams.getMinor());
		datas[lenght++] = MTTools
				.converLoUint16(mPrivateBeaconParams.getMinor());
		// Power is always sent as a negative value: 59 or -59 both become -59 (0xC5), and the
		// parser restores 59 with Math.abs.
		datas[lenght++] = (byte) (-Math.abs(mPrivateBeaconParams
				.getMeasuedPower()));
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		datas = TransferprotocolHelp.packgeDatas(datas);
		System.out.println("发送数据->" + MTTools.convertBytearrayToString(datas));
		return datas;
	}

	/**
	 * 获取发送频率与发送强度
	 */
	public static byte[] getPublicBeaconParams() {
		byte[] datas = new byte[2];
		int lenght = 0;
		datas[lenght++] = 0x09;
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		return TransferprotocolHelp.packgeDatas(datas);
	}

	/**
	 * 设置发送频率与发送强度
	 */
	public static byte[] setPublicBeaconParams(
			final MTBeaconInfModel mPublicBeaconParams) {
		// 4-byte body: id 0x0A, interval/100, power, LRC; e.g. 500 is sent as 5 and the 0x09 reply
		// multiplies it back by 100.
		byte[] datas = new byte[4];
		int lenght = 0;
		datas[lenght++] = 0x0A;
		datas[lenght++] = MTTools
				.converLoUint16(mPublicBeaconParams.getSendhz() / 100);
		datas[lenght++] = MTTools
				.converLoUint16(mPublicBeaconParams.getSendpower());
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		datas = TransferprotocolHelp.packgeDatas(datas);
		System.out
				.println("setPublicBeaconParams->" + MTTools.convertBytearrayToString(datas));
		return datas;
	}

	/**
	 * 设置特定数据
	 */
	public static byte[] setDeverlop(final int deverlFlg, final String msg) {
		byte[] datas;
		int lenght = 0;
		// Only flag 0x42 carries a message, placed after the flag; any other flag sends just the
		// id and the flag.
		if (deverlFlg == 0x42) {
			if (msg == null) {
				// A null message with flag 0x42 produces no frame at all, so callers must handle a
				// null return.
				return null;
			}
			// getBytes uses the platform default charset, so non-ASCII text may encode differently
			// on different hosts.
			byte[] msg_byte = msg.getBytes();
			// Size is command id + flag + message bytes + LRC.
			datas = new byte[3 + msg_byte.length];
			datas[lenght++] = 0x10;
			datas[lenght++] = (byte) ((deverlFlg >> 0) & 0xff);
			MTTools.arraycopy(msg_byte, 0, datas, lenght, msg_byte.length);
		} else {
			datas = new byte[3];
			datas[lenght++] = 0x10;
			datas[lenght++] = (byte) ((deverlFlg >> 0) & 0xff);
		}
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		return TransferprotocolHelp.packgeDatas(datas);
	}

	/**
	 * 校验密码
	 */
	public static byte[] verifyPwd(final String pwd) {
		if (pwd == null) {
			// A null password yields null instead of a frame.
			return null;
		}
		byte[] pwd_byte = pwd.getBytes();
		// The password bytes sit between id 0x0D and the LRC, with no length field; the frame ends
		// delimit them.
		byte[] datas = new byte[2 + pwd_byte.length];
		int lenght = 0;
		datas[lenght++] = 0x0D;
		MTTools.arraycopy(pwd_byte, 0, datas, lenght, pwd_byte.length);
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		datas = TransferprotocolHelp.packgeDatas(datas);
		return datas;
	}

	/**
	 * 获取版本
	 */
	public static byte[] getVersion() {
		byte[] datas = new byte[2];
		int lenght = 0;
		// Example: body {0x06, 0xFA}, since 0x06 + 0xFA = 0x100; it is framed as AA 06 FA 55.
		datas[lenght++] = 0x06;
		datas[datas.length - 1] = TransferprotocolHelp.getLRCCheckByte(datas,
				datas.length - 1);
		return TransferprotocolHelp.packgeDatas(datas);
	}

	private TransferprotocolHelp.TransferprotocolHelpCallBack transcallback = new TransferprotocolHelp.TransferprotocolHelpCallBack() {
		@Override
		public void onGetcmd(byte[] cmd) {
			// checkErro returns true for an empty array, so the length test is what stops
			// analysisReviceCmd from reading cmd[0] of an empty frame.
			if (cmd.length == 0 || !TransferprotocolHelp.checkErro(cmd)) {
				System.out.println("校验错误");
				return;
			}
			System.out.println("解包数据->"+MTTools.convertBytearrayToString(cmd));
			analysisReviceCmd(cmd);
		}
	};
	private TransferprotocolHelp transprotocolhelp = new TransferprotocolHelp();

	/**
	 * Field initializers run first, so transcallback already exists when it is registered here.
	 */
	public MTBeacon4Protocol() {
		transprotocolhelp.setCallback(transcallback);
	}

	/**
	 * Bytes may arrive split anywhere; a partial frame stays buffered until later calls complete
	 * it.
	 */
	public void reviceDatas(byte[] datas) {
		transprotocolhelp.putDatas(datas);
	}

	public void setCallBack(MTBeacon4ProtocolCallBack protocolCallBack) {
		mProtocolCallBack = protocolCallBack;
	}

	private void analysisReviceCmd(byte[] cmd) {
		// With no callback set, every decoded frame is dropped.
		if (mProtocolCallBack != null) {
			boolean erro_flag = false;
			int erro_code = 0;
			// A negative first byte means the high bit is set, which marks an error reply; it
			// needs at least id, one byte, code and LRC.
			if (cmd[0] < 0) {
				if (cmd.length < 4) {
					return;
				}
				erro_flag = true;
				// The command id is recovered in place: 0x8F becomes 0x0F, so the error is routed
				// to the set-iBeacon handler.
				cmd[0] = (byte) (cmd[0] & 0x7f);
				// Codes outside 1..10 drop the reply silently, with no callback.
				if (cmd[2] < 0x01 || cmd[2] > ERROMSG.length) {
					return;
				}
				erro_code = cmd[2];
			}
			if (cmd[0] == 0x0E) {// 私有iBeacon数据返回
				if (erro_flag) {
					mProtocolCallBack.onGetPrivateBeaconParams(null, false, erro_code);
				} else {
					// Any success reply that is not the full 29 bytes reports only the beacon id;
					// the other fields stay at the model's defaults.
					if (cmd.length != 29) {
						MTBeaconInfModel mPrivateBeaconParams = new MTBeaconInfModel();
						mPrivateBeaconParams
								.setBeaconid(MTTools.convertUint8(cmd[1]));
						mProtocolCallBack.onGetPrivateBeaconParams(
								mPrivateBeaconParams, true, 0);
					} else {
						MTBeaconInfModel mPrivateBeaconParams = new MTBeaconInfModel();
						mPrivateBeaconParams
								.setBeaconid(MTTools.convertUint8(cmd[1]));
						mPrivateBeaconParams
								.setWeight(MTTools.convertUint8(cmd[2]));
						// The UUID bytes at 7–22 are grouped 4-2-2-2-6 with dashes between the
						// groups.
						String uuid_str = MTTools.convertByteToString(cmd[7])
								+ MTTools.convertByteToString(cmd[8])
								+ MTTools.convertByteToString(cmd[9])
								+ MTTools.convertByteToString(cmd[10])
								+ "-"
								+ MTTools.convertByteToString(cmd[11])
								+ MTTools.convertByteToString(cmd[12])
								+ "-"
								+ MTTools.convertByteToString(cmd[13])
								+ MTTools.convertByteToString(cmd[14])
								+ "-"
								+ MTTools.convertByteToString(cmd[15])
								+ MTTools.convertByteToString(cmd[16])
								+ "-"
								+ MTTools.convertByteToString(cmd[17])
								+ MTTools.convertByteToString(cmd[18])
								+ MTTools.convertByteToString(cmd[19])
								+ MTTools.convertByteToString(cmd[20])
								+ MTTools.convertByteToString(cmd[21])
								+ MTTools.convertByteToString(cmd[22]);
						mPrivateBeaconParams.setBeaconUUID(uuid_str);
						mPrivateBeaconParams.setMajor(MTTools.convertUint16(
								cmd[23], cmd[24]));
						mPrivateBeaconParams.setMinor(MTTools.convertUint16(
								cmd[25], cmd[26]));
						mPrivateBeaconParams.setMeasuedPower(Math
								.abs((int) cmd[27]));
						mProtocolCallBack.onGetPrivateBeaconParams(
								mPrivateBeaconParams, true, 0);
					}
				}
			} else if (cmd[0] == 0x0F) {// 设置ibeacon rsp
				if (erro_flag) {
					mProtocolCallBack.onSetPrivateBeaconParams(false, erro_code);
				} else {
					mProtocolCallBack.onSetPrivateBeaconParams(true, 0);
				}
			} else if (cmd[0] == 0x09) {// 获取发送频率与发送强度
				// A success reply must be exactly id, interval, power and LRC; any other length
				// reports failure with code 0.
				if (erro_flag || cmd.length != 4) {
					mProtocolCallBack.onGetPublicBeaconParams(null, false, erro_code);
				} else {
					MTBeaconInfModel mPublicBeaconParams = new MTBeaconInfModel();
					mPublicBeaconParams.setSendhz(MTTools.convertUint8(cmd[1]) * 100);
					mPublicBeaconParams
							.setSendpower(MTTools.convertUint8(cmd[2]));
					mProtocolCallBack.onGetPublicBeaconParams(
							mPublicBeaconParams, true, 0);
				}
			} else if (cmd[0] == 0x0A) {// 设置发送频率与发送强度
				if (erro_flag) {
					mProtocolCallBack.onSetPublicBeaconParams(false, erro_code);
				} else {
					mProtocolCallBack.onSetPublicBeaconParams(true, 0);
				}
			} else if (cmd[0] == 0x10) {// 设置专用rsp
				if (erro_flag) {
					mProtocolCallBack.onSetDeverlop(false, erro_code);
				} else {
					mProtocolCallBack.onSetDeverlop(true, 0);
				}
			} else if (cmd[0] == 0x0D) {// 校验密码rsp
				if (erro_flag) {
					mProtocolCallBack.onVerifyPwd(false, erro_code);
				} else {
					mProtocolCallBack.onVerifyPwd(true, 0);
				}
			} else if (cmd[0] == 0x06) {
				if (erro_flag || cmd.length < 2) {
					mProtocolCallBack.onGetVersion(null, false, erro_code);
				} else {
					// Version text is every byte between the id and the LRC; a 2-byte reply gives
					// an empty string.
					byte[] version_byte = new byte[cmd.length - 2];
					MTTools.arraycopy(cmd, 1, version_byte, 0,
							version_byte.length);
					String version_str = new String(version_byte);
					mProtocolCallBack.onGetVersion(version_str, true, 0);
				}
			}
		}
	}

	/**
	 * Implemented by the caller; each reply reports success, or failure with the device's error
	 * code (0 when there is none).
	 */
	public interface MTBeacon4ProtocolCallBack {
		/**
		 * 获取iBeacon信息回调
		 */
		public void onGetPrivateBeaconParams(
				final MTBeaconInfModel beaconParams, final boolean success,
				final int errorCode);

		/**
		 * 设置iBeacon信息回调
		 */
		public void onSetPrivateBeaconParams(boolean success, int errorCode);

		/**
		 * 获取发送频率与发送强度回调
		 */
		public void onGetPublicBeaconParams(
				final MTBeaconInfModel beaconParams, final boolean success,
				final int errorCode);

		/**
		 * 设置发送频率与发送强度
		 */
		public void onSetPublicBeaconParams(boolean success, int errorCode);

		/**
		 * 设置专用回调
		 */
		public void onSetDeverlop(boolean success, int errorCode);

		/**
		 * 校验密码回调
		 */
		public void onVerifyPwd(boolean success, int errorCode);

		/**
		 * 未解析的数据
		 */
		public void unKnowDatas(byte[] datas);

		/**
		 * 获取软件版本号
		 */
		public void onGetVersion(String version, boolean success, int errorCode);
	}
}
