// Stand-in for the JMessage SDK's NotificationClickEvent (not served by any registry).
// No notifications are shown here, so none is ever posted.
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
