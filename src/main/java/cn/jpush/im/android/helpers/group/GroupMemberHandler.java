/*
 * Gathers group membership changes from a batch of notifications and applies them to the locally
 * stored group, then saves the events and shows them as notification messages in the group
 * conversation. onEventsReceived folds the batch, ordered by msgId, into instance sets of added
 * and removed uids, a removal time and an info-update flag. syncMembers resolves user names for
 * every uid in those sets and then calls refreshGroupMembers. That method either refetches the
 * full group info or merges the sets into the stored member list, and in both cases hands the
 * events to postOfflineEvents. Because the sets live on the instance, syncMembers reads whatever
 * earlier onEventsReceived calls have left there.
 */
package cn.jpush.im.android.helpers.group;

import android.content.ContentValues;

import cn.jpush.im.android.SessionInfo;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.conversation.ConversationManager;
import cn.jpush.im.android.conversation.GroupEventDao;
import cn.jpush.im.android.conversation.GroupInfoDao;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.image.FeatureSwitch;
import cn.jpush.im.android.image.JsonUtils;
import cn.jpush.im.android.image.Logger;
import cn.jpush.im.android.image.ParseUtils;
import cn.jpush.im.android.image.UserInfoHelper;
import cn.jpush.im.android.impl.ConversationImpl;
import cn.jpush.im.android.impl.EventNotification;
import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class GroupMemberHandler extends BaseEventHandler {
    private static final String[]       STRINGS;
    private static final String         TAG = GroupMemberHandler.class.getSimpleName();

    /**
     * onEventsReceived keeps the removed and added sets disjoint, moving a uid from one to the
     * other; the linked sets also drop duplicates and keep insertion order.
     */
    private final Set<Long> removedMembers = new LinkedHashSet();
    private final Set<Long> addedMembers = new LinkedHashSet();
    /**
     * Holds the time parsed from the last exit or removal event; 0 means no such event, and then
     * the stored time column is left unchanged.
     */
    private long eventTime = 0L;
    /**
     * Set by any type 12 event, and it makes the merge path start a background group info fetch.
     */
    private boolean hasInfoUpdate = false;

    // Decodes the obfuscated string table.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                // Same period-five XOR cycle, using masks 40, 58, 92, 47 and 6.
                chars[pos] = (char) (mask ^ chars[pos]);
            }
            STRINGS[index] = new String(chars).intern();
        }
    }

    /**
     * There are two paths. Requesting full group info saves and posts the events only if the fetch
     * succeeds. The local path merges the sets into the stored members and always reports 0 to the
     * callback.
     */
    private void refreshGroupMembers(long groupId, List<ContactNotifyMessage> members, boolean needRequestGroupInfo, BasicCallback callback) {
        long eventTime = this.eventTime;

        if (needRequestGroupInfo) {
            GetGroupInfoCallback getGroupInfoCallback = new GetGroupInfoCallback(false) {
                @Override
                public final void gotResult(int resultCode, String errMsg, GroupInfo groupInfo) {
                    if (0 == resultCode) {
                        GroupEventDao.getInstance().saveEvents(groupId, members);
                        GroupMemberHandler.postOfflineEvents(groupId, members);
                    }
                    // The callback receives the fetch's own code and message, whether the fetch
                    // succeeded or not.
                    FeatureSwitch.doCallback(callback, resultCode, errMsg);
                }
            };
            GetGroupInfoTask task = new GetGroupInfoTask(groupId, getGroupInfoCallback, true, false, false);
            task.execute();
        } else {
            if (this.hasInfoUpdate) {
                // This fetch has a null callback and the merge below does not wait for it.
                GetGroupInfoTask task = new GetGroupInfoTask(groupId, null, false, false);
                task.execute();
            }

            Set memberSet = new LinkedHashSet();
            List<Long> dbMembers = GroupInfoDao.queryMemberUids(groupId);

            // A worked merge: stored [1,2,3] plus added {4} minus removed {2} gives [1,3,4], with
            // stored order first. If there is no stored member list, the database update is
            // skipped but the events are still saved and posted.
            if (dbMembers != null) {
                memberSet.addAll(dbMembers);
                memberSet.addAll(this.addedMembers);
                memberSet.removeAll(this.removedMembers);
                // The merged result is written back into dbMembers, so both the JSON column and
                // the conversation cache receive the same list.
                dbMembers.clear();
                dbMembers.addAll(memberSet);

                ContentValues contentValues = new ContentValues();
                if (0L != eventTime) {
                    contentValues.put(STRINGS[10], eventTime);
                }
                contentValues.put(STRINGS[11], JsonUtils.toJson(dbMembers));

                // The in-memory conversation members are updated only when the database row update
                // reports success.
                if (GroupInfoDao.updateGroupInfo(groupId, contentValues)) {
                    ConversationManager.getInstance().updateGroupMembers(groupId, dbMembers);
                }
            }
            GroupEventDao.getInstance().saveEvents(groupId, members);
            GroupMemberHandler.postOfflineEvents(groupId, members);

            // Success is reported even when the stored member list was missing or the row update
            // failed.
            FeatureSwitch.doCallback(callback, 0, STRINGS[12]);
        }
    }

    /**
     * Messages are built only when the integer column read from the group record is 0. A group
     * conversation is created if none exists, and a conversation created here is deleted again
     * when no message results.
     */
    private static void postOfflineEvents(long groupId, List<ContactNotifyMessage> members) {
        ConversationImpl conversation = ConversationManager.getInstance().getGroupConversation(groupId);
        int count = GroupInfoDao.queryIntColumn(groupId, STRINGS[2]);
        boolean hadConversation = true;
        if ((conversation == null) && (count == 0)) {
            conversation = ConversationManager.getInstance().createConversation(ConversationType.group, String.valueOf(groupId), "", null, 0L);
            hadConversation = false;
        }

        // When that column is nonzero nothing is posted, even if a conversation exists.
        if ((conversation != null) && (count == 0)) {
            List<Message> messages = new ArrayList();
            List<Long> dbMembers = GroupInfoDao.queryMemberUids(groupId);
            for (ContactNotifyMessage member : members) {
                List<Long> memberList = new ArrayList(member.getToUidList());
                List<String> nameList = new ArrayList();

                // Drops members whose user name is unknown
                Iterator<Long> iterator = memberList.iterator();
                while (iterator.hasNext()) {
                    Long aLong = iterator.next();
                    // Uid 0 stays in the list but gets no name, so the two lists can differ in
                    // length; for example [0,5,7] with 7 unknown becomes uids [0,5] and names
                    // [name of 5].
                    if (0L != aLong) {
                        if (UserInfoHelper.getUserName(aLong) == null) {
                            iterator.remove();
                        } else {
                            nameList.add(UserInfoHelper.getUserName(aLong));
                        }
                    }
                }
                // Type 12 proceeds even with no members left, while the other types with an empty
                // list are only logged.
                if ((12 != member.getEventType()) && (memberList.isEmpty())) {
                    Logger.debug(TAG, STRINGS[1] + member.getEventType());
                } else {
                    EventNotification notification = null;
                    // Types outside 9 to 12 leave the notification null and add no message.
                    switch (member.getEventType()) {
                    case 9:
                        notification = EventNotification.create(groupId, member.getFromUid(), EventNotificationContent.EventNotificationType.group_member_exit, memberList, nameList, dbMembers);
                        break;
                    case 10:
                        notification = EventNotification.create(groupId, member.getFromUid(), EventNotificationContent.EventNotificationType.group_member_added, memberList, nameList, dbMembers);
                        break;
                    case 11:
                        notification = EventNotification.create(groupId, member.getFromUid(), EventNotificationContent.EventNotificationType.group_member_removed, memberList, nameList, dbMembers);
                        break;
                    case 12:
                        notification = new EventNotification(groupId, member.getFromUid(), EventNotificationContent.EventNotificationType.group_info_updated, null, null, false, null);
                    }

                    if (notification != null) {
                        Message message = conversation.receiveMessage(notification, "", STRINGS[0], "", member.getMsgId(), member.getEventId(), "");
                        messages.add(message);
                    }
                }
            }

            // All messages are delivered together in one OfflineMessageEvent.
            if (!messages.isEmpty())
                EventBus.getDefault().post(new OfflineMessageEvent(conversation, messages));
            else if (!hadConversation)
                JMessageClient.deleteGroupConversation(groupId);
        }
    }

    @Override
    protected final void onEventsReceived(String from, List<ContactNotifyMessage> events, int totalCount, boolean complete) {
        // Events are applied in ascending msgId order, and a later duplicate msgId replaces the
        // earlier one. Later events override earlier ones: for example, adding uid 5 in msg 1 and
        // removing it in msg 2 leaves removed {5} and added {}.
        long myID = SessionInfo.getMyUid();

        TreeMap treeMap = new TreeMap();
        for (ContactNotifyMessage notifyMessage : events) {
            treeMap.put(notifyMessage.getMsgId(), notifyMessage);
        }

        for (ContactNotifyMessage message : (Collection<ContactNotifyMessage>)treeMap.values()) {
            Logger.debug(TAG, STRINGS[7] + message.getEventId() + STRINGS[4] + message.getCtime() + STRINGS[3] + message.getEventType() + STRINGS[8] + message.getToUidList());
            List members = message.getToUidList();
            switch (message.getEventType()) {
            case 9:
                this.removedMembers.addAll(members);
                this.addedMembers.removeAll(members);
                // Overwritten on each exit, so it ends as the time of the highest-msgId exit or
                // removal.
                this.eventTime = ParseUtils.parseTime(message.getDescription().toStringUtf8());
                break;
            case 10:
                this.removedMembers.removeAll(members);
                this.addedMembers.addAll(members);
                break;
            case 11:
                this.removedMembers.addAll(members);
                this.addedMembers.removeAll(members);
                this.eventTime = ParseUtils.parseTime(message.getDescription().toStringUtf8());
                break;
            case 12:
                this.hasInfoUpdate = true;
            }
        }

        boolean needRequestGroupInfo = complete;

        // The flag starts from complete and becomes true when the current user's uid is among the
        // added members; here it is only logged.
        if (this.addedMembers.contains(Long.valueOf(myID)))
            needRequestGroupInfo = true;

        Logger.debug(TAG, STRINGS[6] + this.addedMembers + STRINGS[5] + this.removedMembers + STRINGS[9] + needRequestGroupInfo);
    }

    /**
     * members must be non-empty, because the group id is taken from its first element.
     */
    @Override
    protected final void syncMembers(final List<ContactNotifyMessage> members, final boolean needRequestGroupInfo, final BasicCallback callback) {
        List allMembers = new ArrayList(this.addedMembers);
        allMembers.addAll(this.removedMembers);
        final long groupId = members.get(0).getGid();
        // A failed name lookup reports its code to the callback and skips the refresh entirely;
        // with no touched uids the lookup is skipped.
        if (!allMembers.isEmpty())
            UserInfoHelper.getUserNames(allMembers, new UserInfoHelper.UserInfoCallback() {
                @Override
                public final void gotResult(int resultCode, String errMsg, List<String> names) {
                    if (0 != resultCode) {
                        FeatureSwitch.doCallback(callback, resultCode, errMsg);
                    }
                    else
                        refreshGroupMembers(groupId, members, needRequestGroupInfo, callback);
                }
            });
        else
            refreshGroupMembers(groupId, members, needRequestGroupInfo, callback);
    }
}
