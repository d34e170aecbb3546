/*
 * Converts between bytes and uppercase hex text, packs and unpacks integers from single bytes, and
 * slices and splits byte arrays; it also appends timestamped lines to a text file on external
 * storage. All methods are static, and the only shared state is the storage path, resolved once
 * when the class loads. The hex parser depends on the two-character decoder, and the array and
 * UUID formatters depend on the single-byte formatter, so a change to padding or letter case there
 * reaches all of them.
 */
package com.mt.sdk.tools;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MTTools {
	/**
	 * Read once at class load; writeStr uses it as the directory for its log file.
	 */
	private static final String file_path = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * convert byte to string
	 * 
	 * @param byteToConvert
	 * @return
	 */
	public static String convertByteToString(byte byteToConvert) {
		String ConvertedByte = "";

		// Negative bytes are shifted by 256, so -1 becomes "ff", and 0 to 15 get a leading zero,
		// so 10 becomes "0a"; every result is therefore exactly two characters once upper-cased.
		if (byteToConvert < 0)
			ConvertedByte += Integer.toString(256 + byteToConvert, 16);
		else if (byteToConvert <= 0xf)
			ConvertedByte += "0"
					+ Integer.toString(byteToConvert, 16);
		else
			ConvertedByte += Integer.toString(byteToConvert, 16);

		return ConvertedByte.toUpperCase();
	}

	/**
	 * convert byte[] to string
	 * 
	 * @param data
	 * @return
	 */
	public static String convertBytearrayToString(byte[] data) {
		if (data == null) {
			return null;
		}
		String converted_data_str = "";
		for (int i = 0; i < data.length; i++) {
			// Each byte is followed by a space, so {0x01, 0xAB} gives "01 AB " with a trailing
			// space, and an empty array gives "".
			converted_data_str += convertByteToString(data[i]) + " ";
		}
		return converted_data_str;
	}

	/**
	 * Reads two hex digits, high nibble first, into one byte; if either is not a hex digit it
	 * returns 0 rather than throwing. Example: 'a','F' gives 10*16 | 15 = 175, stored as byte -81
	 * (0xAF).
	 */
	public static byte convertCharToByte(char hvalue, char lvalue) {
		byte convert_value = 0;
		// 16 base
		if (!(((hvalue >= '0') && (hvalue <= '9'))
				|| ((hvalue >= 'a') && (hvalue <= 'f')) || ((hvalue >= 'A') && (hvalue <= 'F')))) {
			return convert_value;
		}
		if (!(((lvalue >= '0') && (lvalue <= '9'))
				|| ((lvalue >= 'a') && (lvalue <= 'f')) || ((lvalue >= 'A') && (lvalue <= 'F')))) {
			return convert_value;
		}
		hvalue = Character.toUpperCase(hvalue);
		lvalue = Character.toUpperCase(lvalue);
		byte v1, v2;

		if ((hvalue <= '9') && (hvalue >= '0')) {

			v1 = (byte) ((hvalue - '0') * 16 & 0xFF);
		} else {
			v1 = (byte) (((hvalue - 'A') + 10) * 16 & 0xFF);
		}
		if ((lvalue <= '9') && (lvalue >= '0')) {
			v2 = (byte) ((lvalue - '0') & 0xFF);
		} else {
			v2 = (byte) (((lvalue - 'A') + 10) & 0xFF);
		}
		convert_value = (byte) (v1 | v2);
		return convert_value;
	}

	/**
	 * string to byte[]
	 * 
	 * @param hexStr
	 * @return
	 */
	public static byte[] convertStringToByteArray(String hexStr) {
		if (hexStr == null){
			return null;
		}		
		byte convert_value;
		// Upper-casing first lets the checks below test only 'A' to 'F' and still accept lowercase
		// digits.
		String str_tmp = hexStr.toUpperCase();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Non-hex characters are skipped one at a time; a hex character then consumes two
		// positions, with a missing or non-hex partner read as '0'. So "1A 2" gives {0x1A, 0x20},
		// and "1G" gives {0x10}, because the G is used up as the low digit.
		for (int i = 0; i < str_tmp.length();) {
			char hvalue = str_tmp.charAt(i);
			if (((hvalue > '9') || (hvalue < '0'))
					&& ((hvalue > 'F') || (hvalue < 'A'))) {
				i++;
				continue;
			}
			char lvalue;
			if((i+1) >= str_tmp.length()){
				lvalue='0';
			}
			else{
				lvalue= str_tmp.charAt(i+1);
				if (((lvalue > '9') || (lvalue < '0'))
						&& ((lvalue > 'F') || (lvalue < 'A'))) {
				lvalue='0';
				}
			}
			i += 2;
			convert_value = convertCharToByte(hvalue, lvalue);
			out.write(convert_value);
		}		
		return out.toByteArray();
	}

	/**
	 * Convert uuid byte[] to string
	 * 
	 * @param uuid_byte
	 * @return uuid_str
	 */
	public static String converUUIDByteToString(byte[] uuid_byte) {
		String uuid_str = null;
		if (uuid_byte == null) {
			return uuid_str;
		}
		// Only a 16-byte array is formatted; any other length returns null. The output uses
		// 8-4-4-4-12 uppercase hex groups in array order.
		if (uuid_byte.length != 16) {
			return uuid_str;
		}
		uuid_str = convertByteToString(uuid_byte[0])
				+ convertByteToString(uuid_byte[1])
				+ convertByteToString(uuid_byte[2])
				+ convertByteToString(uuid_byte[3]) + "-"
				+ convertByteToString(uuid_byte[4])
				+ convertByteToString(uuid_byte[5]) + "-"
				+ convertByteToString(uuid_byte[6])
				+ convertByteToString(uuid_byte[7]) + "-"
				+ convertByteToString(uuid_byte[8])
				+ convertByteToString(uuid_byte[9]) + "-"
				+ convertByteToString(uuid_byte[10])
				+ convertByteToString(uuid_byte[11])
				+ convertByteToString(uuid_byte[12])
				+ convertByteToString(uuid_byte[13])
				+ convertByteToString(uuid_byte[14])
				+ convertByteToString(uuid_byte[15]);
		return uuid_str;
	}

	/**
	 * 截取部分byte[]
	 * 
	 * @param datas
	 * @param index
	 * @param lenght
	 * @return
	 */
	public static byte[] subBytes(byte[] datas, int index, int lenght) {
		byte[] dstDatas = null;
		// Returns null when the source is null or index + lenght runs past its end; otherwise it
		// copies exactly lenght bytes.
		if (datas != null && (index + lenght) <= datas.length) {
			dstDatas = new byte[lenght];
			System.arraycopy(datas, index, dstDatas, 0, dstDatas.length);
		}
		return dstDatas;
	}

	/**
	 * 将长包拆分成短包
	 * 
	 * @param datas
	 * @param tolenght
	 *            短包的长度
	 * @return
	 */
	public static List<byte[]> cutLongDatasToShort(byte[] datas, int tolenght) {
		// Produces full chunks of tolenght bytes, then one shorter chunk for any remainder; 45
		// bytes with tolenght 20 give chunks of 20, 20 and 5. An empty array gives an empty list,
		// and a tolenght of 0 throws ArithmeticException.
		List<byte[]> sendcmd = new ArrayList<byte[]>();
		for (int i = 0; i < (datas.length / tolenght); i++) {
			byte[] cmd = new byte[tolenght];
			for (int j = 0; j < tolenght; j++) {
				cmd[j] = datas[i * tolenght + j];
			}
			sendcmd.add(cmd);
		}
		if (datas.length % tolenght != 0) {
			int start = (datas.length / tolenght) * tolenght;
			byte[] cmd = new byte[datas.length % tolenght];
			for (int j = 0; j < (datas.length % tolenght); j++) {
				cmd[j] = datas[start + j];
			}
			sendcmd.add(cmd);
		}
		return sendcmd;
	}

	/**
	 * 4个字节合成一个int
	 * 
	 * @param b0
	 *            第一个(低位)
	 * @param b1
	 *            第二个
	 * @param b2
	 *            第三个
	 * @param b3
	 *            第四个(高位)
	 * @return
	 */
	public static int convertUint32(byte b0, byte b1, byte b2, byte b3) {
		// Little-endian: b3 ends up in the top byte, and masking with 0xFF stops sign extension.
		// Bytes (0x01,0,0,0) give 1; a b3 of 0x80 or above gives a negative int.
		int value = 0;
		value |= (b3 & 0xFF);
		value <<= 8;
		value |= (b2 & 0xFF);
		value <<= 8;
		value |= (b1 & 0xFF);
		value <<= 8;
		value |= (b0 & 0xFF);
		return value;
	}

	/**
	 * 2个字节合成一个int
	 * 
	 * @param hb
	 *            高位
	 * @param lb
	 *            低位
	 * @return
	 */
	public static int convertUint16(byte hb, byte lb) {
		// Big-endian and masked, so the result is always 0 to 65535; (0x12, 0x34) gives 0x1234.
		int value = 0;
		value |= (hb & 0xFF);
		value <<= 8;
		value |= (lb & 0xFF);
		return value;
	}

	/**
	 * 2个字节合成一个有符号数
	 * 
	 * @param hb
	 * @param lb
	 * @return
	 */
	public static int convertSint16(byte hb, byte lb) {
		int value = convertUint16(hb, lb);
		// Two's complement: 0xFFFE reads as 65534, then 65534 - 65536 = -2.
		if (value >= 32768) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * 1个字节合成一个int
	 * 
	 * @param b
	 * @return
	 */
	public static int convertUint8(byte b) {
		int value = 0;
		// Masking maps byte -1 to 255, so the range is 0 to 255.
		value |= (b & 0xFF);
		return value;
	}

	/**
	 * int 低8位转换成为 byte
	 * 
	 * @param i
	 * @return
	 */
	public static byte convertIntToByte(int i) {
		return (byte) (i&0xFF);
	}

	/**
	 * int 的低位转换成为 byte
	 * 
	 * @param i
	 * @return
	 */
	public static byte converLoUint16(int i) {
		// Low byte of a 16-bit value: 0x1234 gives 0x34.
		return (byte) ((i & 0xFF) >> 0);

	}
	/**
	 * int 的高位转换成为 byte
	 * 
	 * @param i
	 * @return
	 */
	public static byte converHiUint16(int i) {
		// High byte of a 16-bit value: 0x1234 gives 0x12; bits above 16 are dropped.
		return (byte) ((i & 0xFF00) >> 8);

	}

	/**
	 * 本地数据拷贝
	 * 
	 * @param src
	 * @param srcPos
	 * @param dst
	 * @param dstPos
	 * @param length
	 */
	public static void arraycopy(Object src, int srcPos, Object dst,
			int dstPos, int length) {
		System.arraycopy(src, srcPos, dst, dstPos, length);
	}

	public static void logout(String log) {
		System.out.println(log);
	}

	public static boolean bytesEquals(byte[] bytes1, byte[] bytes2) {
		// A null on either side gives false, even when both are null.
		if (bytes1 != null && bytes2 != null) {
			return Arrays.equals(bytes1, bytes2);
		}
		return false;
	}

	/**
	 * Copies from start up to, not including, the first endByte found in start..end inclusive, or
	 * the whole range if none is found. Returns null for null data, start or end past the last
	 * index, or start > end. Example: {0x41,0x42,0x00,0x43} with start 0, end 3 and endByte 0
	 * gives {0x41,0x42}.
	 */
	public static byte[] getUsefulByteArray(byte[] datas, int start, int end,
			byte endByte) {
		byte[] dstArray = null;
		if (datas == null || (datas.length - 1) < end
				|| (datas.length - 1) < start || start > end) {
			return dstArray;
		}
		int needlenght = start;
		for (int i = start; i <= end; i++) {
			if (datas[i] == endByte) {
				break;
			}
			needlenght++;
		}
		dstArray = new byte[needlenght - start];
		arraycopy(datas, start, dstArray, 0, dstArray.length);
		return dstArray;
	}

	/**
	 * Appends one line made of the local date and time, the text and CRLF. I/O errors are printed
	 * and swallowed, so callers never see a failure.
	 */
	private static void writeStr(String cmd) {
		File file = new File(file_path, "MTBeacon.txt");
		// 创建时间格式化对象
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss  ");
		// 获取系统时间
		Date curDate = new Date(System.currentTimeMillis());
		String now_time = formatter.format(curDate);
		try {
			// Append mode, so earlier lines are kept and the file is created if absent.
			FileOutputStream fOut = new FileOutputStream(file, true);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			osw.write(now_time + "    " + cmd + "\r\n");

			osw.flush();
			osw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
