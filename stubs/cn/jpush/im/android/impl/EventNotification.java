// Stand-in for the JMessage SDK's internal EventNotification (not served by any registry): a group
// event as message content; only its type is kept.
package cn.jpush.im.android.impl;

import cn.jpush.im.android.api.content.EventNotificationContent;

import java.util.List;

public class EventNotification extends EventNotificationContent {

    public EventNotification(long groupId, long operatorUid, EventNotificationType type, List<Long> userIds,
                             List<String> userNames, boolean flag, List<Long> groupMembers) {
        super(type);
    }

    public static EventNotification create(long groupId, long operatorUid, EventNotificationType type, List<Long> userIds,
                                           List<String> userNames, List<Long> groupMembers) {
        return new EventNotification(groupId, operatorUid, type, userIds, userNames, false, groupMembers);
    }
}
