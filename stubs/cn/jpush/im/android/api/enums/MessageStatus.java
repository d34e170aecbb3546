// Stand-in for the JMessage SDK's MessageStatus (not served by any registry).
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    send_success, send_fail, receive_success, receive_fail
}
