/*
 * Small string helpers: empty checks (null, blank or the text "null" that JSON optString gives),
 * the app's version name and code, a picture file as Base64 text for upload, prices in fen shown
 * as yuan with two decimals, and phone numbers with the middle four digits masked.
 */
package xjkj.snhl.tyyj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

public class StringUtil {

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the whole file and returns it Base64-encoded on one line; an unreadable file gives "".
     */
    public static String getImageStr(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fen to yuan, e.g. 1250 gives "12.50".
     */
    public static String formatMoney(int money) {
        return String.format(Locale.US, "%.2f", money / 100.0);
    }

    /**
     * e.g. "13800001234" gives "138****1234"; anything not 11 characters long is returned as is.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
