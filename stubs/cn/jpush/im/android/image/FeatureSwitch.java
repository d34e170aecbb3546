// Stand-in for the JMessage SDK's internal FeatureSwitch (not served by any registry): only doCallback.
package cn.jpush.im.android.image;

import cn.jpush.im.api.BasicCallback;

public class FeatureSwitch {
    public static void doCallback(BasicCallback callback, int responseCode, String responseMessage) {
        if (callback != null) {
            callback.gotResult(responseCode, responseMessage);
        }
    }
}
