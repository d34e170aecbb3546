/*
 * Implements the TEA block cipher on one 8-byte block with a 16-byte key, running 32 rounds. Both
 * encrypt and decrypt first load the key into the instance fields k0 to k3 through setKey, so one
 * instance should not be used by two threads at once. The block and key are read as little-endian
 * 32-bit words, and all arithmetic is done in long values masked to 32 bits to mimic unsigned
 * overflow.
 */
package com.smarthome.bleself.sdk.ble;

public class BleSecurityTEA {
	private static long UINT32_MAX = 0xFFFFFFFFL;// 定义最大的32位无符号数
	private static long BYTE_1 = 0xFF;
	private static long BYTE_2 = 0xFFFF;
	private static long BYTE_3 = 0xFFFFFF;
	private static long BYTE_4 = 0xFFFFFFFFL;

	// delta = |sqrt(5) - 1| * 2^31
	private static long delta = 0x9E3779B9L;
	private int loops = 32;// 加密的轮数
	/**
	 * Overwritten by each encrypt or decrypt call, and read by that call's rounds.
	 */
	private long k0, k1, k2, k3;

	/**
	 * 加密一组数据
	 */
	public byte[] encrypt(byte[] inputByte, byte[] keyBytes) {

		// 查看key值，是否合格,修改key值
		if (!setKey(keyBytes)) {
			// A key that is not 16 bytes gives an empty array instead of an exception. Input
			// shorter than 8 bytes still throws.
			return new byte[0];
		}
		// The bytes are reversed before big-endian assembly, so input bytes 0 to 3 form a
		// little-endian word.
		long y = bytes_to_uint32(new byte[] { inputByte[3], inputByte[2], inputByte[1], inputByte[0] });
		long z = bytes_to_uint32(new byte[] { inputByte[7], inputByte[6], inputByte[5], inputByte[4] });
		long n = loops;
		long s = 0;
		while (n-- > 0) {
			s = toUInt32(s + delta);// sum (n * delta)
			// Each partial result is masked so that shifts and sums stay within 32 bits before the
			// XOR.
			y += (toUInt32(toUInt32(z << 4) + k0) ^ toUInt32(z + s) ^ toUInt32(toUInt32(z >> 5) + k1));
			y = toUInt32(y);
			z += (toUInt32(toUInt32(y << 4) + k2) ^ toUInt32(y + s) ^ toUInt32(toUInt32(y >> 5) + k3));
			z = toUInt32(z);
		}
		byte[] byteY = long_to_bytes(y, 4);
		byte[] byteZ = long_to_bytes(z, 4);

		// Reverses the big-endian output of long_to_bytes to write each word back little-endian.
		return new byte[] { byteY[3], byteY[2], byteY[1], byteY[0], byteZ[3], byteZ[2], byteZ[1], byteZ[0] };
	}

	/**
	 * 解密一组数据
	 */
	public byte[] decrypt(byte[] inputByte, byte[] keyBytes) {
		// 查看key值，是否合格,修改key值
		if (!setKey(keyBytes)) {
			return new byte[0];
		}
		long y = bytes_to_uint32(new byte[] { inputByte[3], inputByte[2], inputByte[1], inputByte[0] });
		long z = bytes_to_uint32(new byte[] { inputByte[7], inputByte[6], inputByte[5], inputByte[4] });
		long n = loops;
		// Starts from the sum encrypt reaches after 32 rounds, 32 times delta mod 2^32, and undoes
		// the rounds in reverse order: z first, then y, then the sum is stepped back.
		long s = toUInt32(n * delta);// sum (n * delta)
		while (n-- > 0) {
			z -= (toUInt32(toUInt32(y << 4) + k2) ^ toUInt32(y + s) ^ toUInt32(toUInt32(y >> 5) + k3));
			z = toUInt32(z);
			y -= (toUInt32(toUInt32(z << 4) + k0) ^ toUInt32(z + s) ^ toUInt32(toUInt32(z >> 5) + k1));
			y = toUInt32(y);
			s -= delta;
			s = toUInt32(s);
		}

		byte[] byteY = long_to_bytes(y, 4);
		byte[] byteZ = long_to_bytes(z, 4);
		return new byte[] { byteY[3], byteY[2], byteY[1], byteY[0], byteZ[3], byteZ[2], byteZ[1], byteZ[0] };
	}

	/**
	 * 将密钥key放入内存,由16字节转换为4个32位无符号整数
	 */
	private boolean setKey(byte[] k) {
		if (k.length != 16) {
			return false;
		}
		k0 = toUInt32(bytes_to_uint32(new byte[] { k[3], k[2], k[1], k[0] }));
		k1 = toUInt32(bytes_to_uint32(new byte[] { k[7], k[6], k[5], k[4] }));
		k2 = toUInt32(bytes_to_uint32(new byte[] { k[11], k[10], k[9], k[8] }));
		k3 = toUInt32(bytes_to_uint32(new byte[] { k[15], k[14], k[13], k[12] }));
		return true;
	}

	/**
	 * For byte_num 4, returns the low 32 bits big-endian. Any other value adds the high 32 bits in
	 * front, for 8 bytes.
	 */
	private byte[] long_to_bytes(long n, int byte_num) {
		byte byte_1 = (byte) ((n & BYTE_4) >> 24);
		byte byte_2 = (byte) ((n & BYTE_3) >> 16);
		byte byte_3 = (byte) ((n & BYTE_2) >> 8);
		byte byte_4 = (byte) (n & BYTE_1);
		if (byte_num == 4) {
			return new byte[] { byte_1, byte_2, byte_3, byte_4 };
		} else {
			byte byte_5 = (byte) (n >> 56);
			byte byte_6 = (byte) (n >> 48 & BYTE_1);
			byte byte_7 = (byte) (n >> 40 & BYTE_1);
			byte byte_8 = (byte) (n >> 32 & BYTE_1);

			return new byte[] { byte_5, byte_6, byte_7, byte_8, byte_1, byte_2, byte_3, byte_4 };
		}
	}

	/***
	 * bytes to uint32
	 */
	private long bytes_to_uint32(byte[] bs) {
		long result = 0;
		// Shifting a byte promotes it to a sign-extended int, so each mask strips the extra high
		// bits. A byte of 0x80 shifted by 16 becomes 0x800000 after the mask.
		long temp = bs[0] << 24 & BYTE_4;
		result += temp;
		temp = bs[1] << 16 & BYTE_3;
		result += temp;
		temp = bs[2] << 8 & BYTE_2;
		result += temp;
		temp = bs[3] & BYTE_1;
		result += temp;
		return toUInt32(result);
	}

	/**
	 * 取一个32位无符号的最大值，即0xffffffff。 其实就是保留32位。
	 */
	private long toUInt32(long n) {
		return UINT32_MAX & n;
	}
}
