// Stand-in for the JMessage SDK's internal ConversationManager (not served by any registry): the
// conversations of the in-memory JMessage replacement, kept per user; calls act for the user
// logged in, and give null while nobody is. Group members are not kept.
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.SessionInfo;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.impl.ConversationImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Map<String, Map<String, ConversationImpl>> byOwner = new HashMap<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private Map<String, ConversationImpl> mine() {
        UserInfo me = SessionInfo.getMyInfo();
        return me == null ? null : of(me.getUserName());
    }

    private synchronized Map<String, ConversationImpl> of(String owner) {
        Map<String, ConversationImpl> conversations = byOwner.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            byOwner.put(owner, conversations);
        }
        return conversations;
    }

    // Finds or makes the owner's conversation with the target.
    public synchronized ConversationImpl conversationOf(String owner, ConversationType type, String targetId,
                                                        String appKey, String targetName, long createTime) {
        Map<String, ConversationImpl> conversations = of(owner);
        ConversationImpl conversation = conversations.get(type + ":" + targetId);
        if (conversation == null) {
            conversation = new ConversationImpl(type, targetId, appKey, targetName, createTime);
            conversations.put(type + ":" + targetId, conversation);
        }
        return conversation;
    }

    public synchronized ConversationImpl createConversation(ConversationType type, String targetId, String appKey,
                                                            String targetName, long createTime) {
        UserInfo me = SessionInfo.getMyInfo();
        return me == null ? null : conversationOf(me.getUserName(), type, targetId, appKey, targetName, createTime);
    }

    public synchronized ConversationImpl getSingleConversation(String userName) {
        Map<String, ConversationImpl> conversations = mine();
        return conversations == null ? null : conversations.get(ConversationType.single + ":" + userName);
    }

    public synchronized ConversationImpl getGroupConversation(long groupId) {
        Map<String, ConversationImpl> conversations = mine();
        return conversations == null ? null : conversations.get(ConversationType.group + ":" + groupId);
    }

    public synchronized boolean deleteConversation(ConversationType type, String targetId) {
        Map<String, ConversationImpl> conversations = mine();
        return conversations != null && conversations.remove(type + ":" + targetId) != null;
    }

    // Latest message first.
    public synchronized List<Conversation> getConversationList() {
        Map<String, ConversationImpl> conversations = mine();
        if (conversations == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<Conversation>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(((ConversationImpl) b).getLatestMessageTime(), ((ConversationImpl) a).getLatestMessageTime());
            }
        });
        return list;
    }

    public void updateGroupMembers(long groupId, List<Long> members) {
    }
}
