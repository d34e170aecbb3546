/*
 * Static entry points that build QR code strings, and read them back, by passing their arguments
 * to BlueCommandEncoder and returning its string unchanged. Only produceQRCode alters an argument
 * first. The two setting methods fix the mode letter and upper-case the communication type.
 */
package com.alroza.blue.newblueapi;

public class QRCodeUtil {
    public static String createNewQRcode(String productSeries, String cpuSeriesData, String PSTDataForQRCode, String equipCommunicationType, String equipType, String userInfo, String logoType, String keyNumberPassword, String equipAddress, String startUsingDate, String restTime) {
        String result = BlueCommandEncoder.encodeNewQRCode(productSeries, cpuSeriesData, PSTDataForQRCode, equipCommunicationType, equipType, userInfo, logoType, keyNumberPassword, equipAddress,startUsingDate,restTime);
        return  result;
    }

    public static String produceQRCode(String productSeries, String cpuSeriesData, String PSTDataForQRCode, String equipCommunicationType, String equipType, String userInfo, String logoType, String keyNumberPassword) {
        // Inverts the communication type: 2 or 02 becomes 01, and any other value, including null,
        // becomes 02.
        if (!"2".equals(equipCommunicationType) && !"02".equals(equipCommunicationType)) {
            equipCommunicationType = "02";
        } else {
            equipCommunicationType = "01";
        }
        String result = BlueCommandEncoder.encodeQRCode(productSeries, cpuSeriesData, PSTDataForQRCode, equipCommunicationType, equipType, userInfo, logoType, keyNumberPassword);
        return result;
    }

    public static String produceQRCodeForNewRule(String daysOfUseTheKey, String timeRangeForUseElevator, String passwords, String keyType) {
        String result = BlueCommandEncoder.encodeNewRuleQRCode(daysOfUseTheKey, timeRangeForUseElevator, passwords, keyType);
        return result;
    }

    public static String produceQRCodeForSettingElevatorOpen(String equipCommunicationType) {
        // Open mode passes empty PST data and an empty equipment type with mode letter O;
        // toUpperCase throws NullPointerException on a null type.
        String result = BlueCommandEncoder.encodeSettingQRCode(equipCommunicationType.toUpperCase(), "", "", "O");
        return result;
    }

    public static String produceQRCodeForSettingElevatorPsw(String equipCommunicationType, String PSTDataForQRCode, String equipType) {
        // Same call as the open setting, but with mode letter P and the caller's PST data and
        // equipment type.
        String result = BlueCommandEncoder.encodeSettingQRCode(equipCommunicationType.toUpperCase(), PSTDataForQRCode, equipType, "P");
        return result;
    }

    public static String reverseQRCode(String equipCommunicationType, String result){
        // Counterpart that hands an already built QR string back to the encoder to decode for the
        // given communication type.
        return  BlueCommandEncoder.decodeQRCode(equipCommunicationType,result);
    }
}
