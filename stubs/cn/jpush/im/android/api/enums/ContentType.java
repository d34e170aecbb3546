// Stand-in for the JMessage SDK's ContentType (not served by any registry).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, eventNotification, custom, unknown
}
