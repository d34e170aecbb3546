/*
 * Builds encrypted QR code strings for two code kinds that share one pipeline. A pipe-separated
 * plain record ends with an MD5-based check code and is then AES-encrypted. The result joins the
 * version, the ciphertext and a second check code with colons. getQRCodeStrByYZ and
 * getQRCodeStrByFK differ only in their UserId and QcodeType values. A shared SecureRandom feeds
 * the serial number, and the default time zone supplies the offset appended to the start time.
 */
package com.smarthome.bleself.sdk.util;

import java.security.SecureRandom;
import java.util.TimeZone;

public class QRCodeUtils {
    public static long timeStamp = 0;
    private static final String devType = "020303";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 默认二维码
     * param userRoom
     * param startStamp
     * param endStamp
     */
    public static String getQRCodeStrByYZ(String userRoom, long startStamp, long endStamp) {
        String temp = "", result = "";
        String version = "2"; // 二维码版本号
        String DevType = devType;
        String DevMac = ""; // 设备MAC
        String UserId = "0"; // 用户在系统中的唯一标识
        String QcodeType = "1"; // 二维码类型
        String UserRoom = userRoom; // 房间号
        String UserName = ""; // 持有人名称
        String SyncTime = "0"; // 时间同步延迟调整参数
        String BeginTime; //生效时间

        // A 10-digit start value is taken as seconds and used as is; any other length is treated
        // as milliseconds, so 1234567890123 becomes 1234567890.
        String tempTime = String.valueOf(startStamp);
        if(tempTime.length() == 10){
            BeginTime = tempTime;
        }else{
            BeginTime = String.valueOf(startStamp/1000);
        }

        String ValidTime;

        //计算失效时长，分钟数
        long valTime = 30;
        // Minutes of validity use the unit read from startStamp's length, so endStamp must use
        // that unit too. With seconds, 1000000000 to 1000005400 gives 5400/60 = 90, and an end
        // before the start keeps the default of 30.
        if(endStamp >= startStamp){
            if(tempTime.length() == 10){
                valTime = (endStamp - startStamp)/60;
            }else{
                valTime = (endStamp - startStamp)/(60 * 1000);
            }
        }
        ValidTime = valTime + "";

        // The serial number is taken from BeginTime before the time zone suffix is added.
        String SerialNo = getSerialNumber(UserId, BeginTime); // 流水码

        // Characters 3 to 5 of the short zone name become the offset, so a short name of GMT+08:00
        // yields +08. A name under six characters, such as a three-letter abbreviation, makes
        // substring throw.
        BeginTime = BeginTime + ";" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).substring(3, 6);
        temp = DevType + "|" + DevMac + "|" + UserId + "|" + QcodeType + "|" + UserRoom + "|" + UserName + "|" + BeginTime + "|"
                + ValidTime + "|" + SerialNo + "|" + SyncTime;
        // The check code covers the whole plain record, separators included, and is appended as
        // its last field.
        String CheckCode = MD5Utils.stringToMD5(temp, 5, 8);
        temp += "|" + CheckCode;

        AES128EncryptUtils AES = new AES128EncryptUtils();
        String DataCode = AES.encrypt(temp);
        // The outer check code is computed over exactly the version:DataCode text that starts the
        // result.
        String QRCodeCheckCode = MD5Utils.stringToMD5(version + ":" + DataCode, 5, 8);

        result = version + ":" + DataCode + ":" + QRCodeCheckCode;
        return result;
    }

    /**
     * 默认二维码
     * param userRoom
     * param startStamp
     * param endStamp
     */
    public static String getQRCodeStrByFK(String userRoom, long startStamp, long endStamp) {
        String temp = "", result = "";
        String version = "2"; // 二维码版本号
        String DevType = devType;
        String DevMac = ""; // 设备MAC
        // Only UserId and QcodeType differ from getQRCodeStrByYZ; the rest of this method repeats
        // it step for step.
        String UserId = "5"; // 用户在系统中的唯一标识
        String QcodeType = "4"; // 二维码类型
        String UserRoom = userRoom; // 房间号
        String UserName = ""; // 持有人名称
        String SyncTime = "0"; // 时间同步延迟调整参数
        String BeginTime; //生效时间

        String tempTime = String.valueOf(startStamp);
        if(tempTime.length() == 10){
            BeginTime = tempTime;
        }else{
            BeginTime = String.valueOf(startStamp/1000);
        }

        String ValidTime;

        //计算失效时长，分钟数
        long valTime = 30;
        if(endStamp >= startStamp){
            if(tempTime.length() == 10){
                valTime = (endStamp - startStamp)/60;
            }else{
                valTime = (endStamp - startStamp)/(60 * 1000);
            }
        }
        ValidTime = valTime + "";

        String SerialNo = getSerialNumber(UserId, BeginTime); // 流水码

        BeginTime = BeginTime + ";" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).substring(3, 6);
        temp = DevType + "|" + DevMac + "|" + UserId + "|" + QcodeType + "|" + UserRoom + "|" + UserName + "|" + BeginTime + "|"
                + ValidTime + "|" + SerialNo + "|" + SyncTime;
        String CheckCode = MD5Utils.stringToMD5(temp, 5, 8);
        temp += "|" + CheckCode;

        AES128EncryptUtils AES = new AES128EncryptUtils();
        String DataCode = AES.encrypt(temp);
        String QRCodeCheckCode = MD5Utils.stringToMD5(version + ":" + DataCode, 5, 8);

        result = version + ":" + DataCode + ":" + QRCodeCheckCode;
        return result;
    }

    /**
     * 获取流水号
     *
     * @param userId
     * @param beginTime
     * @return 流水号
     */
    private static String getSerialNumber(String userId, String beginTime) {
        String SerialNo = "";
        String DevMac = ":";
        SerialNo += DevMac;
        SerialNo += userId + ":";
        // nextInt returns 0 to Integer.MAX_VALUE minus 1, so adding 1 gives 1 to Integer.MAX_VALUE
        // without overflow.
        int rad = RANDOM.nextInt(Integer.MAX_VALUE) + 1;
        // The returned serial comes only from the random number and beginTime hashed by MD5Utils,
        // so userId does not affect it.
        SerialNo = MD5Utils.stringToMD5(String.valueOf(rad) + "-" + beginTime, 3, 11);

        return SerialNo;
    }

    /**
     * 获取当前时间戳（秒）
     *
     * return
     */
    private static String dateToStamp() {
        String res = "";
        try {
            // Seconds are the millisecond clock divided by 1000, truncated.
            long ts = System.currentTimeMillis()/1000;

            res = String.valueOf(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
