/*
 * Turns an 8-byte challenge from a lock reply into a login password string. The challenge is
 * decrypted with BleSecurityTEA, using a key that interleaves the communication pin with a fixed
 * string. Six of the decrypted bytes become the password text, followed by a two-character hex
 * checksum over the pin and the decrypted block. Trans_SecValid stores the pin in a field that
 * getLoginPwd then reads, so the two must run in that order.
 */
package com.smarthome.bleself.sdk.ble;

import android.util.Log;

public class BleSecurityVeri {
	private String pin = "YOUR_PIN";

	/**********************************************************************************************
	 * [功能] 获取蓝牙开锁校验密码
	 * 
	 * [输入信息] 初始化后通讯密钥
	 **********************************************************************************************/
	public String Trans_SecValid(byte[] _revData, String _pin) {
		// Any failure returns an empty string. This includes a reply shorter than 12 bytes, a pin
		// shorter than 8 bytes, or a key of the wrong size, which makes decrypt return an empty
		// array that the later copy fails on.
		try {
			pin = _pin;
			byte[] temp = new byte[8];
			System.arraycopy(_revData, 4, temp, 0, 8);
			BleSecurityTEA tea = new BleSecurityTEA();
			byte[] ran_pwd;
			ran_pwd = tea.decrypt(temp, getPrivateKey(pin, "YOUR_KEY"));
			return getLoginPwd(ran_pwd);
		} catch (Exception e) {
			Log.d("===========Trans_SecValid==========", "Trans_SecValid");
		}
		return "";
	}

	private String getLoginPwd(byte[] _ranPwd) {
		// 取6个密码
		byte[] b_pwd = new byte[6];
		// Decrypted bytes 1 to 6 are used as characters, and byte 0 is skipped.
		System.arraycopy(_ranPwd, 1, b_pwd, 0, 6);
		String pwd = new String(b_pwd);

		// Appends the first 8 pin bytes and all 8 decrypted bytes, so the checksum covers 16
		// bytes.
		byte[] temp = new byte[16];
		System.arraycopy(pin.getBytes(), 0, temp, 0, 8);
		System.arraycopy(_ranPwd, 0, temp, 8, 8);
		byte[] last = getVerify(temp);

		return pwd + bytesToHexString(last);
	}

	/**************************************
	 * [功能] 获取私钥
	 **************************************/
	private byte[] getPrivateKey(String _pin, String _publicKey) {
		// The layout is pin bytes 0 to 3, the fixed string's bytes 0 to 3, pin bytes 4 to 7, then
		// its bytes 4 to 7. Both inputs need at least 8 bytes.
		byte[] priKey = new byte[16];
		byte[] b_pin = _pin.getBytes();
		byte[] b_publicKey = _publicKey.getBytes();
		System.arraycopy(b_pin, 0, priKey, 0, 4);
		System.arraycopy(b_publicKey, 0, priKey, 4, 4);
		System.arraycopy(b_pin, 4, priKey, 8, 4);
		System.arraycopy(b_publicKey, 4, priKey, 12, 4);
		return priKey;
	}

	/*****************************************************************
	 * [功能] 校验码计算
	 ****************************************************************/
	private byte[] getVerify(byte[] data) {
		byte[] temp = new byte[1];
		// The byte sum wraps modulo 256, so a total of 0x1F3 gives 0xF3.
		byte nSum = 0;
		for (int i = 0; i < data.length; i++) {
			nSum += data[i];
		}
		temp[0] = (byte) (nSum & 0xff);
		return temp;
	}

	private String bytesToHexString(byte[] bArray) {
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			// Pads single-digit values, so 0x0A gives "0A".
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}
}
