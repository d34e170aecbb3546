// Stand-in for the alroza BLE library's com.alroza.blue.newblueapi.BlueCommandEncoder (obfuscated
// member names; not served by any registry), with the members LeProxy, Utils and QRCodeUtil call.
// The vendor's encoding is not in the code, so this one is the stand-in's own, shaped by what the
// code shows of the devices' replies:
// - old devices: byte frames D1, data length, command, data, byte-sum of the data, D2 (the form of
//   LeProxy's reply constants and of the record frame it patches);
// - new devices: text commands $NAME,field,...*XX, XX the hex byte-sum of "NAME,field,...", the
//   form of the replies ($RETN,NAME,code...*). NAME is the one the replies name for the job where
//   one fits (OPEN, SETC, ZCXX, GSGX, SCXX, SZCZ, LYKG, XGMM, YHZC, WYZC, SCJM, GXXX, JMXX, GJSJ,
//   OBIF, DQJL); SETA (set time, answered by $SETB) and DQZT, DQSJ, DQBB are the stand-in's;
// - QR codes: a kind letter pair and the fields joined by ','; decodeQRCode gives the fields back.
package com.alroza.blue.newblueapi;

import com.alroza.blue.newblueapi.entity.Register;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BlueCommandEncoder {

    // ---- helpers ----

    /** Joins two byte arrays. */
    public static byte[] a(byte[] first, byte[] second) {
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** The byte-sum of bits, as num bytes, high byte first. */
    public static byte[] a(byte[] bits, int num) {
        long sum = 0;
        for (byte bit : bits) {
            sum += bit & 0xFF;
        }
        byte[] result = new byte[num];
        for (int i = 0; i < num; i++) {
            result[num - i - 1] = (byte) ((sum >> (8 * i)) & 0xFF);
        }
        return result;
    }

    /** A short as two bytes, high byte first. */
    public static byte[] a(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Bytes as hex text. */
    public static String a(byte[] data) {
        return b(data);
    }

    /** Bytes as hex text. */
    public static String b(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte bit : data) {
            hex.append(String.format("%02X", bit & 0xFF));
        }
        return hex.toString();
    }

    /** The byte-sum of the bytes written in hex, as two hex digits. */
    public static String b(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b(a(data, 1));
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return b(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] frame(int command, byte[] data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xD1;
        frame[1] = (byte) data.length;
        frame[2] = (byte) command;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 2] = a(data, 1)[0];
        frame[frame.length - 1] = (byte) 0xD2;
        return frame;
    }

    private static byte[] mac(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    private static String command(String name, Object... fields) {
        StringBuilder body = new StringBuilder(name);
        for (Object field : fields) {
            body.append(',').append(field == null ? "" : field);
        }
        String text = body.toString().toUpperCase();
        return "$" + text + "*" + b(a(text.getBytes(StandardCharsets.UTF_8), 1));
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    // ---- old devices: byte frames ----

    /** Register the phone (0x41). */
    public static byte[] a(Register register) {
        return frame(0x41, mac(register.getPhoneMac()));
    }

    /** Open the elevator for the phone (0x42). */
    public static byte[] a(String phoneMac) {
        return frame(0x42, mac(phoneMac));
    }

    /** Read the records (0x43): device MAC, card (1) or BLE (2), 0, 0, record counter 1. */
    public static byte[] a(String address, byte all) {
        byte[] data = new byte[11];
        System.arraycopy(mac(address), 0, data, 0, 6);
        data[6] = all;
        data[10] = 0x01;
        return frame(0x43, data);
    }

    /** Replace a lost phone (0x48): new then old MAC. */
    public static byte[] c(Register register) {
        return frame(0x48, a(mac(register.getPhoneMac()), mac(register.getOldPhoneMac())));
    }

    /** Delete the phone (0x4A). */
    public static byte[] b(Register register) {
        return frame(0x4A, mac(register.getPhoneMac()));
    }

    /** Read the direct-elevator state (0x5B). */
    public static byte[] d(Register register) {
        return frame(0x5B, mac(register.getPhoneMac()));
    }

    /** Set the device (0x4B): range and seconds. */
    public static byte[] a(int range, int second) {
        return frame(0x4B, new byte[]{(byte) range, (byte) second});
    }

    /** Set the system switch (0x4C). */
    public static byte[] a() {
        return frame(0x4C, new byte[0]);
    }

    // ---- new devices: text commands ----

    /** Read the device information; answered by $OBIF. */
    public static String d() {
        return command("OBIF");
    }

    /** Open (older form, no user). */
    public static String b(String doorType, String floor, String cellPsw, String bPsw) {
        return command("OPEN", doorType, floor, cellPsw, bPsw);
    }

    /** Open. */
    public static String a(String doorType, String floor, String userId, String cellPsw, String bPsw) {
        return command("OPEN", doorType, floor, userId, cellPsw, bPsw);
    }

    /** Read the records. */
    public static String b() {
        return command("DQJL");
    }

    /** Read the state. */
    public static String e() {
        return command("DQZT");
    }

    /** Read the device time. */
    public static String f() {
        return command("DQSJ");
    }

    /** Read the firmware version. */
    public static String g() {
        return command("DQBB");
    }

    /** Set the time and password, with the phone's time now; answered by $SETB,key*. */
    public static String a(String psw, int tiHao, int shanQu, int menjin) {
        return command("SETA", psw, now(), tiHao, shanQu, menjin);
    }

    /** Send back the key the device gave in $SETB. */
    public static String c(String privateScrite) {
        return command("SETC", privateScrite);
    }

    /** Register a user. */
    public static String e(Register register) {
        return command("ZCXX", register.getPhoneMac(), register.getFloors(), register.getYxqStart(),
                register.getYxqEnd(), register.getTimeStart(), register.getTimeEnd(), register.getWeeks());
    }

    /** Register a user under a new id. */
    public static String a(String phoneMac, String newId) {
        return command("ZCXX", phoneMac, newId);
    }

    /** Replace a lost phone. */
    public static String b(String phoneMac, String oldPhoneMac) {
        return command("GSGX", phoneMac, oldPhoneMac);
    }

    /** Delete a user (a phone MAC, or ",password"). */
    public static String d(String user) {
        return command("SCXX", user);
    }

    /** Set the device: range and seconds. */
    public static String c(String range, String second) {
        return command("SZCZ", range, second);
    }

    /** Switch Bluetooth. */
    public static String c() {
        return command("LYKG");
    }

    /** Change the password ("new,old"). */
    public static String e(String passwords) {
        return command("XGMM", passwords);
    }

    /** Register a finger vein; kind is YHZC (user) or WYZC (property office). */
    public static String a(String newId, String floors, String lcxx, Boolean sjxz, Boolean direct, Boolean manager,
                           String yxqStart, String yxqEnd, String timeStart, String timeEnd, String weeks,
                           String veinId, String kind) {
        return command(kind, newId, floors, lcxx, sjxz, direct, manager, yxqStart, yxqEnd, timeStart, timeEnd,
                weeks, veinId);
    }

    /** Update a finger vein. */
    public static String a(String newId, String floors, String lcxx, Boolean sjxz, Boolean direct, Boolean manager,
                           String yxqStart, String yxqEnd, String timeStart, String timeEnd, String weeks,
                           String veinId) {
        return command("GXXX", newId, floors, lcxx, sjxz, direct, manager, yxqStart, yxqEnd, timeStart, timeEnd,
                weeks, veinId);
    }

    /** Delete a finger vein. */
    public static String g(String veinId) {
        return command("SCJM", veinId);
    }

    /** One packet of finger-vein data. */
    public static byte[] a(int index, int lenght, String info) {
        return command("JMXX", index, lenght, info).getBytes(StandardCharsets.UTF_8);
    }

    /** A firmware upgrade: the $GJSJ header, then the program bytes. */
    public static byte[] a(String type, String version, byte[] program) {
        return a(command("GJSJ", type, version, program.length).getBytes(StandardCharsets.UTF_8), program);
    }

    // ---- QR codes ----

    private static String join(String kind, String... fields) {
        StringBuilder code = new StringBuilder(kind);
        for (String field : fields) {
            code.append(',').append(field == null ? "" : field);
        }
        return code.toString();
    }

    public static String encodeQRCode(String productSeries, String cpuSeriesData, String pstData,
                                      String equipCommunicationType, String equipType, String userInfo,
                                      String logoType, String keyNumberPassword) {
        return join("QC", productSeries, cpuSeriesData, pstData, equipCommunicationType, equipType, userInfo,
                logoType, keyNumberPassword);
    }

    public static String encodeNewQRCode(String productSeries, String cpuSeriesData, String pstData,
                                         String equipCommunicationType, String equipType, String userInfo,
                                         String logoType, String keyNumberPassword, String equipAddress,
                                         String startUsingDate, String restTime) {
        return join("QN", productSeries, cpuSeriesData, pstData, equipCommunicationType, equipType, userInfo,
                logoType, keyNumberPassword, equipAddress, startUsingDate, restTime);
    }

    public static String encodeNewRuleQRCode(String daysOfUseTheKey, String timeRangeForUseElevator,
                                             String passwords, String keyType) {
        return join("QR", daysOfUseTheKey, timeRangeForUseElevator, passwords, keyType);
    }

    public static String encodeSettingQRCode(String equipCommunicationType, String pstData, String equipType,
                                             String settingType) {
        return join("QS", equipCommunicationType, pstData, equipType, settingType);
    }

    /** The fields of a code made above, after its kind; "" for any other text. */
    public static String decodeQRCode(String equipCommunicationType, String code) {
        if (code == null || code.length() < 3 || !code.startsWith("Q") || code.charAt(2) != ',') {
            return "";
        }
        return code.substring(3);
    }
}
