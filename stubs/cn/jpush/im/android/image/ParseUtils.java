// Stand-in for the JMessage SDK's internal ParseUtils (not served by any registry): a time given as
// a number, 0 when the text is not one.
package cn.jpush.im.android.image;

public class ParseUtils {
    public static long parseTime(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
