// Stand-in for the JMessage SDK's cn.jpush.im.android.api.JMessageClient (not served by any
// registry). The chat server can't be had, so this is a small in-memory replacement: users log in
// by name, single conversations are kept per user for the life of the process, and a text sent
// lands in the sender's conversation and, as received, in the addressee's. Groups are not kept.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.ConversationCounter;
import cn.jpush.im.android.SessionInfo;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.ConversationManager;
import cn.jpush.im.android.conversation.UserInfoDao;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.image.FeatureSwitch;
import cn.jpush.im.android.impl.MessageImpl;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMessageClient {

    /**
     * Only the application context is stored; the SDK's init also starts its connection to the
     * chat server.
     */
    public static void init(Context context) {
        ConversationCounter.context = context.getApplicationContext();
    }

    // No server keeps passwords: logging in by a name is enough.
    public static void login(String userName, String password, BasicCallback callback) {
        SessionInfo.setMyInfo(UserInfoDao.getUser(userName));
        FeatureSwitch.doCallback(callback, 0, "Success");
    }

    public static void logout() {
        SessionInfo.setMyInfo(null);
    }

    public static UserInfo getMyInfo() {
        return SessionInfo.getMyInfo();
    }

    /**
     * Any name yields a user with code 0, and appKey is ignored; the SDK asks its server and
     * reports an error for an unknown name.
     */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        callback.gotResult(0, "Success", UserInfoDao.getUser(userName));
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        UserInfo me = SessionInfo.getMyInfo();
        MessageImpl message = new MessageImpl();
        message.setContent(new TextContent(text));
        message.setContentType(ContentType.text);
        message.setContentTypeName(ContentType.text.name());
        message.setDirect(MessageDirect.send);
        message.setTargetType(ConversationType.single);
        message.setTargetId(userName);
        message.setTargetName(userName);
        message.setTargetAppKey(appKey);
        message.setFromID(me == null ? null : me.getUserName());
        message.setFromName(me == null ? null : me.getUserName());
        message.setFromAppKey(appKey);
        message.setCreateTime(System.currentTimeMillis());
        return message;
    }

    // Reports to the message's send-complete callback: -1 while nobody is logged in, else 0.
    public static void sendMessage(Message message) {
        MessageImpl sent = (MessageImpl) message;
        UserInfo me = SessionInfo.getMyInfo();
        if (me == null) {
            sent.setStatus(MessageStatus.send_fail);
            FeatureSwitch.doCallback(sent.getOnSendCompleteCallback(), -1, "not logged in");
            return;
        }
        ConversationManager manager = ConversationManager.getInstance();
        sent.setStatus(MessageStatus.send_success);
        manager.conversationOf(me.getUserName(), ConversationType.single, sent.getTargetID(),
                sent.getTargetAppKey(), null, sent.getCreateTime()).addMessage(sent, false);
        if (!me.getUserName().equals(sent.getTargetID())) {
            MessageImpl received = new MessageImpl();
            received.setContent(sent.getContent());
            received.setContentType(sent.getContentType());
            received.setContentTypeName(sent.getContentTypeName());
            received.setDirect(MessageDirect.receive);
            received.setStatus(MessageStatus.receive_success);
            received.setTargetType(ConversationType.single);
            received.setTargetId(me.getUserName());
            received.setTargetName(me.getUserName());
            received.setTargetAppKey(sent.getFromAppKey());
            received.setFromID(me.getUserName());
            received.setFromName(me.getUserName());
            received.setFromAppKey(sent.getFromAppKey());
            received.setCreateTime(sent.getCreateTime());
            manager.conversationOf(sent.getTargetID(), ConversationType.single, me.getUserName(),
                    sent.getFromAppKey(), null, sent.getCreateTime()).addMessage(received, true);
        }
        FeatureSwitch.doCallback(sent.getOnSendCompleteCallback(), 0, "Success");
    }

    // Null when there is no such conversation or nobody is logged in.
    public static Conversation getSingleConversation(String userName, String appKey) {
        // appKey is ignored here; the SDK uses it to tell apart same-named users of different
        // apps.
        return ConversationManager.getInstance().getSingleConversation(userName);
    }

    public static List<Conversation> getConversationList() {
        return ConversationManager.getInstance().getConversationList();
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ConversationManager.getInstance().deleteConversation(ConversationType.group, String.valueOf(groupId));
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }
}
