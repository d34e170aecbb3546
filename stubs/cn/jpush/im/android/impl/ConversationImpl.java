// Stand-in for the JMessage SDK's internal ConversationImpl (not served by any registry): the one
// Conversation class of the in-memory JMessage replacement, with the members the committed
// cn.jpush.im.android files call.
package cn.jpush.im.android.impl;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.conversation.UserInfoDao;

import java.util.Collection;
import java.util.List;

/**
 * Keeps messages only in the in-memory list, where the SDK keeps conversations in its local
 * database. latestMessageTime only moves forward, through Math.max. Received messages each add one
 * unread, while roamed ones add only the given unreadCount.
 */
public class ConversationImpl extends Conversation {
    private long latestMessageTime;

    public ConversationImpl(ConversationType type, String targetId, String targetAppKey, String targetName, long createTime) {
        super(type, targetId, targetAppKey, targetName != null ? targetName : targetId);
        latestMessageTime = createTime;
    }

    public void setTargetName(String targetName) {
        if (targetName != null) {
            title = targetName;
        }
    }

    // The user talked to in a single conversation; groups are not kept.
    public Object getTargetInfo() {
        // A group conversation gives null here, where the SDK's getTargetInfo gives the group's
        // GroupInfo.
        return type == ConversationType.single ? UserInfoDao.getUser(targetId) : null;
    }

    public long getLatestMessageTime() {
        return latestMessageTime;
    }

    public MessageImpl addMessage(MessageImpl message, boolean countAsUnread) {
        messages.add(message);
        latestMessageTime = Math.max(latestMessageTime, message.getCreateTime());
        if (countAsUnread) {
            unReadMsgCnt++;
        }
        return message;
    }

    public Message receiveMessage(MessageContent content, String fromName, String fromId, String fromAppKey,
                                  long serverMsgId, long eventId, String extras) {
        MessageImpl message = new MessageImpl();
        message.setContent(content);
        message.setContentType(content instanceof TextContent ? ContentType.text
                : content instanceof EventNotificationContent ? ContentType.eventNotification : ContentType.unknown);
        message.setDirect(MessageDirect.receive);
        message.setStatus(MessageStatus.receive_success);
        message.setFromID(fromId);
        message.setFromName(fromName);
        message.setFromAppKey(fromAppKey);
        message.setTargetType(type);
        message.setTargetId(targetId);
        message.setTargetAppKey(targetAppKey);
        message.setServerMessageId(serverMsgId);
        message.setCreateTime(System.currentTimeMillis());
        return addMessage(message, true);
    }

    public List<MessageImpl> roamMessages(long offset, List<MessageImpl> roamed, Collection<Long> latestMsgs,
                                          Collection<Long> latestMsgsSeq, MessageImpl latestMessage, int unreadCount) {
        for (MessageImpl message : roamed) {
            addMessage(message, false);
        }
        unReadMsgCnt += unreadCount;
        return roamed;
    }
}
