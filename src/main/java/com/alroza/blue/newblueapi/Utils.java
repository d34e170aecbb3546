/*
 * Recovers a colon-separated MAC address from raw scan record bytes and derives a daily visitor
 * password, all through static methods with no shared state. getKakouMacByScanRecord hex-encodes
 * the record with bytesToHexString, matches fixed markers, rebuilds the MAC from reversed bytes,
 * and accepts it only when bitBluetoothMac and SumCheck reproduce the stored checksum byte.
 * getQ2VisitorPwd hashes today's date with its inputs through BlueCommandEncoder.md5Hex and cuts
 * four decimal digits out of the hash.
 */
package com.alroza.blue.newblueapi;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * Sums the bytes as unsigned values and returns the lowest num bytes of the total, most
     * significant first; e.g. {0xFF, 0x02} sums to 257 (0x101), giving {0x01} for num 1 and {0x01,
     * 0x01} for num 2.
     */
    private static byte[] SumCheck(byte[] bits, int num) {
        byte[] result = new byte[num];
        long sum = 0L;
        for (byte msg : bits) {
            sum += msg >= 0 ? msg : msg + 256;
        }
        for (int i = 0; i < num; i++) {
            result[num - i - 1] = (byte) ((sum >> (8 * i)) & 0xFF);
        }
        return result;
    }

    /**
     * mac字符转对应byte
     */
    private static byte[] bitBluetoothMac(String bluetoothMac) {
        // Needs six colon-separated hex fields in either letter case; fewer fields or non-hex text
        // throw, and values over 0x7F wrap to negative bytes in the cast.
        byte[] bs = new byte[6];
        String[]  split = bluetoothMac.split(":");
        for( int i = 0; i < bs.length; ++i ){
            bs[i] = (byte)Integer.parseInt( split[i], 16 );
        }
        return bs;
    }
    /**
     * byte数组转对应十六进制字符
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The 0x0F mask undoes the sign extension of the shifted byte; forDigit emits
            // lowercase, so 0xF1 becomes "f1".
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    /**
     * 根据原始广播解析出卡口锁mac地址
     *
     * @param scanRecord
     *            广播出来的scanRecord
     * @return 蓝牙设备MAC
     */
    public static String getKakouMacByScanRecord(byte[] scanRecord){
        String mac = "";
        String str = bytesToHexString(scanRecord);
        // 36 hex digits (18 bytes) cover both windows below; a null record also ends here with an
        // empty string.
        if(TextUtils.isEmpty(str) || str.length() < 36){
            mac = "";
        }else {
            // The first window is bytes 7..17: its bytes 0..2 and byte 10 must match fixed
            // markers, bytes 3..8 hold the MAC with the last octet first, and byte 9 holds the
            // checksum.
            str = str.substring(14, 36);
            if (str.substring(0, 6).equals("5b37c1") && str.substring(20, 22).equals("5a")) {
                String mac1 = str.substring(16, 18).toUpperCase();
                String mac2 = str.substring(14, 16).toUpperCase();
                String mac3 = str.substring(12, 14).toUpperCase();
                String mac4 = str.substring(10, 12).toUpperCase();
                String mac5 = str.substring(8, 10).toUpperCase();
                String mac6 = str.substring(6, 8).toUpperCase();

                StringBuilder macBuilder = new StringBuilder();
                macBuilder.append(mac1).append(':').append(mac2).append(':').append(mac3).append(':').append(mac4).append(':')
                        .append(mac5).append(':').append(mac6);
                mac = macBuilder.toString();
                if(!str.equals("")) {
                    // The checksum is the one-byte sum of the six MAC bytes in lowercase hex;
                    // 01:02:03:04:05:06 sums to 21, so window byte 9 must read "15".
                    String jy = bytesToHexString(SumCheck(bitBluetoothMac(mac), 1));
                    if (str.substring(18, 20).equals(jy))
                        return mac;
                }
            }else{
                // The window starting at byte 5 is tried only when the first window's markers
                // fail, not when its checksum fails.
                str = bytesToHexString(scanRecord);
                str = str.substring(10, 36);
                if (str.substring(0, 6).equals("5b37c1") && str.substring(20, 22).equals("5a")) {
                    String mac1 = str.substring(16, 18).toUpperCase();
                    String mac2 = str.substring(14, 16).toUpperCase();
                    String mac3 = str.substring(12, 14).toUpperCase();
                    String mac4 = str.substring(10, 12).toUpperCase();
                    String mac5 = str.substring(8, 10).toUpperCase();
                    String mac6 = str.substring(6, 8).toUpperCase();

                    StringBuilder macBuilder = new StringBuilder();
                    macBuilder.append(mac1).append(':').append(mac2).append(':').append(mac3).append(':').append(mac4).append(':')
                            .append(mac5).append(':').append(mac6);
                    mac = macBuilder.toString();
                    if (!str.equals("")) {
                        String jy = bytesToHexString(SumCheck(bitBluetoothMac(mac), 1));
                        if (str.substring(18, 20).equals(jy))
                            return mac;
                    }
                }
            }
            // no valid MAC with a matching checksum was found
            mac = "";
        }
        return mac;
    }
    /**
     * Builds the visitor password for today: phoneNum followed by four digits
     * derived from a hash of the date, floor, key, phone and room.
     */
    public static String getQ2VisitorPwd(String roomNum, String floorNum, String key, String phoneNum) {
        String result = "";
        if(TextUtils.isEmpty(roomNum) || TextUtils.isEmpty(floorNum) || TextUtils.isEmpty(key) || TextUtils.isEmpty(phoneNum)) {
            return result;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // SimpleDateFormat uses the device's default time zone, so the password changes at
            // local midnight.
            String date = sdf.format(new Date());
            // Only one zero is added, so "7" becomes "07" and "12" becomes "012".
            if (floorNum.length() < 4) {
                floorNum = "0" + floorNum;
            }
            String pre = date + floorNum;
            String hex = pre + key + phoneNum + roomNum.toUpperCase().replace(" ", "") + "0000";
            String md5Hex = BlueCommandEncoder.md5Hex(hex).toUpperCase();
            // The last hash digit, 0..15, picks where a four-digit hex slice starts; that slice,
            // 0..65535, is then written in decimal.
            int idpos = Integer.parseInt(md5Hex.substring(md5Hex.length() - 1), 16);
            String temp = "" + Integer.parseInt(md5Hex.substring(idpos, idpos + 4), 16);
            // Keeps the last four decimal digits or left-pads to four: 65535 gives "5535" and 255
            // gives "0255".
            if (temp.length() >= 4) {
                result = temp.substring(temp.length() - 4);
            } else {
                for (int i = temp.length(); i < 4; i++) {
                    temp = "0" + temp;
                }
                result = temp;
            }
            result = phoneNum + result;
        } catch (Exception e) {
            // Any exception in the steps above, such as a failed substring or parse, yields an
            // empty string instead of propagating.
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
