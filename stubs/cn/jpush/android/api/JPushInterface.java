// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by any registry).
// No push server can be reached, so the device is never registered: the registration id stays "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
