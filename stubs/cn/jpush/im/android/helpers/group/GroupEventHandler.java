// Stand-in for the JMessage SDK's internal GroupEventHandler (not served by any registry). Groups are
// not kept by the in-memory JMessage replacement: group events are only logged.
package cn.jpush.im.android.helpers.group;

import cn.jpush.im.android.image.Logger;
import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;

import java.util.List;

public class GroupEventHandler {
    public static final String TAG = GroupEventHandler.class.getSimpleName();

    public static void onGroupInfoUpdated(ContactNotifyMessage message) {
        Logger.debug(TAG, "group info updated: " + message.getGid());
    }

    public void onMemberExit(long fromUid, long groupId, long eventId, List<Long> uids, List<String> userNames,
                             long msgId, String description) {
        Logger.debug(TAG, "members exit " + groupId + ": " + userNames);
    }

    public void onMembersAdded(long fromUid, long groupId, long eventId, List<Long> uids, List<String> userNames,
                               long msgId) {
        Logger.debug(TAG, "members added " + groupId + ": " + userNames);
    }

    public void onMembersRemoved(long fromUid, long groupId, long eventId, List<Long> uids, List<String> userNames,
                                 long msgId, String description) {
        Logger.debug(TAG, "members removed " + groupId + ": " + userNames);
    }
}
