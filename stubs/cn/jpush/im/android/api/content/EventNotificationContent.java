// Stand-in for the JMessage SDK's EventNotificationContent (not served by any registry).
package cn.jpush.im.android.api.content;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated
    }

    private final EventNotificationType eventNotificationType;

    public EventNotificationContent(EventNotificationType eventNotificationType) {
        this.eventNotificationType = eventNotificationType;
    }

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    /**
     * This is a fixed "{}" here, while the SDK writes out the content's fields.
     */
    @Override
    public String toJson() {
        return "{}";
    }
}
