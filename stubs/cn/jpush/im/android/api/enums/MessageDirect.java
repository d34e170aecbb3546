// Stand-in for the JMessage SDK's MessageDirect (not served by any registry).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
