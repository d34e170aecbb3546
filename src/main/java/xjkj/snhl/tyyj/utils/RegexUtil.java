/*
 * Input checks for the face registration form: an 18-character ID card number (17 digits then a
 * digit or X) and an 11-digit mainland mobile number starting with 1.
 */
package xjkj.snhl.tyyj.utils;

public class RegexUtil {

    public static boolean checkIdCard(String idCard) {
        return idCard != null && idCard.matches("[1-9]\\d{16}[0-9Xx]");
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
