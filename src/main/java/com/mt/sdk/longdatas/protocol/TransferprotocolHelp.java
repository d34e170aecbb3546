/*
 * Encodes and decodes the byte framing used on the beacon link: start byte 0xAA, end byte 0x55,
 * and 0xA5 to escape any data byte equal to one of the three markers. putByte is a state machine
 * whose buffer and flags persist between calls and hand each completed frame body to the callback.
 * The static helpers compute and check the LRC that ends each body.
 */
package com.mt.sdk.longdatas.protocol;

import com.mt.sdk.tools.MTTools;

public class TransferprotocolHelp {
	public interface TransferprotocolHelpCallBack {
		// 获取到命令回调
		public void onGetcmd(byte[] cmd);
	}

	private TransferprotocolHelpCallBack TransferprotocolHelpCallBack;
	private static final int BUFFER_SIZE = 1024;
	private static final byte START_BYTE = (byte) 0xAA;
	private static final byte MID_BYTE = (byte) 0xA5;
	private static final byte END_BYTE = (byte) 0x55;
	private int recive_buffer_end = 0;
	private byte[] recive_buffer = new byte[BUFFER_SIZE];
	private boolean hasmid = false;
	private boolean hasstart = false;

	public void setCallback(TransferprotocolHelpCallBack callbac) {
		TransferprotocolHelpCallBack = callbac;
	}

	public void putDatas(byte[] datas) {
		System.out.println("进入解码数据->"+MTTools.convertBytearrayToString(datas));
		for (byte b : datas) {
			putByte(b);
		}
	}

	/**
	 * Bytes before any start byte are ignored; a start byte discards any partial frame.
	 */
	public void putByte(byte data) {
		// Checked first, so an escaped byte is stored literally even when it equals a marker.
		if (hasmid) {
			recive_buffer[recive_buffer_end] = data;
			// The write index wraps at BUFFER_SIZE, so a body over 1024 bytes overwrites from the
			// start.
			recive_buffer_end = (recive_buffer_end + 1)
					% recive_buffer.length;
			hasmid = false;
		} else if (data == START_BYTE) {
			hasstart = true;
			recive_buffer_end = 0;
		} else if (hasstart) {
			if (data == MID_BYTE) {
				hasmid = true;
			} else if (data == END_BYTE) {
				hasstart = false;
				hasmid = false;
				// A copy is delivered, so the buffer can be reused for the next frame while the
				// receiver keeps its array.
				byte[] full_byte = new byte[recive_buffer_end];
				for (int i = 0; i < recive_buffer_end; i++) {
					full_byte[i] = recive_buffer[i];
				}
				if (TransferprotocolHelpCallBack != null) {
					TransferprotocolHelpCallBack.onGetcmd(full_byte);
				}
			} else {
				recive_buffer[recive_buffer_end] = data;
				recive_buffer_end = (recive_buffer_end + 1)
						% recive_buffer.length;
			}
		}
	}

	/**
	 * Example: {0x0E, 0xAA, 0x48} becomes AA 0E A5 AA 48 55, one extra byte per marker plus the
	 * start and end bytes.
	 */
	public static byte[] packgeDatas(final byte[] datas) {
		if (datas == null || datas.length < 1) {
			return null;
		}
		int lenght = 0;
		for (int i = 0; i < datas.length; i++) {
			if (START_BYTE == datas[i] || MID_BYTE == datas[i]
					|| END_BYTE == datas[i]) {
				lenght++;
			}
		}
		byte[] data = new byte[lenght + datas.length + 2];
		int j = 0;
		data[j++] = START_BYTE;
		for (int i = 0; i < datas.length; i++) {
			if (START_BYTE == datas[i] || MID_BYTE == datas[i]
					|| END_BYTE == datas[i]) {
				data[j++] = MID_BYTE;
			}
			data[j++] = datas[i];
		}
		data[j++] = END_BYTE;
		return data;
	}

	public static boolean checkErro(byte[] datas) {
		if (datas != null) {
			byte lrc = 0x00;
			for (int i = 0; i < datas.length; i++) {
				// The byte sum wraps mod 256; a body that ends with its LRC sums to zero.
				lrc += datas[i];
			}
			return lrc == 0 ? true : false;
		} else {
			return false;
		}
	}

	public static byte getLRCCheckByte(byte[] datas, int lenght) {
		byte lrc = 0x00;
		int lenght_tmp = lenght;
		if (lenght > datas.length) {
			lenght_tmp = datas.length;
		}
		for (int i = 0; i < lenght_tmp; i++) {
			lrc += datas[i];
		}
		// Negating the wrapped sum makes the total zero: a sum of 0x06 gives 0xFA.
		lrc = (byte) -lrc;
		return lrc;
	}
}
