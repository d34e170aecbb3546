// Stand-in for the JPush core SDK's cn.jiguang.api.JCoreInterface (not served by any registry).
package cn.jiguang.api;

public class JCoreInterface {
    // The app key is the placeholder the app's code uses for JMessage.
    public static String getAppKey() {
        return "YOUR_JMESSAGE_APP_KEY";
    }
}
