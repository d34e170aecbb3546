// Stand-in for the JMessage SDK's internal SqlUtils (not served by any registry): only isEmpty.
package cn.jpush.im.android.image;

public class SqlUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
