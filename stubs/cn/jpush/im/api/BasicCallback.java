// Stand-in for the JMessage SDK's cn.jpush.im.api.BasicCallback (not served by any registry).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
