// Stand-in for the JMessage SDK's Conversation (not served by any registry): a conversation of the
// in-memory JMessage replacement, holding its messages in the order they came.
// getTargetId, getTitle, getLatestMessage and getUnReadMsgCnt serve the conversation list screen.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.conversation.ConversationManager;

import java.util.ArrayList;
import java.util.List;

public abstract class Conversation {
    protected final ConversationType type;
    protected final String targetId;
    protected final String targetAppKey;
    protected String title;
    protected final List<Message> messages = new ArrayList<>();
    protected int unReadMsgCnt;

    protected Conversation(ConversationType type, String targetId, String targetAppKey, String title) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.title = title;
    }

    // Null while nobody is logged in.
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ConversationManager.getInstance().createConversation(ConversationType.single, userName, appKey, null, 0L);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public void resetUnreadCount() {
        unReadMsgCnt = 0;
    }
}
