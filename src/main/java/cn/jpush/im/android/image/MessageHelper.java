/*
 * Turns server message records into MessageImpl objects and files them under conversations.
 * prepareMessage parses one message JSON, rejects malformed or unsupported records (optionally
 * posting a MessageEvent on the EventBus), fills in a default target type and app keys, and sets
 * content, direction and status. createMessage handles a single MessageProto: it works out the
 * direction from the session user id, builds sending options from the notification fields, runs
 * prepareMessage and adds the result to its conversation through findConversation.
 * buildMessageList does the same for a batch, adding receipt counts to the user's own messages,
 * then sorts by creation time and hands the list to the conversation's roamMessages. Log texts and
 * event descriptions are read from a string table that the static initializer fills before TAG is
 * read.
 */
package cn.jpush.im.android.image;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.SessionInfo;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.impl.ConversationImpl;
import cn.jpush.im.android.impl.MessageImpl;
import cn.jpush.im.android.protocol.im.message.MessageProto;
import cn.jpush.im.android.protocol.im.receipt.ReceiptStatus;
import cn.jpush.im.android.conversation.ConversationManager;
import cn.jpush.im.android.eventbus.EventBus;

import com.google.gson.jpush.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MessageHelper {

    /**
     * Table of 25 strings used as log texts and MessageEvent descriptions, read only by constant
     * index; it is assigned once, when the static initializer finishes its last slot.
     */
    private static final String[] STRINGS;

    // 解码混淆的字符串表
    static {
        // Fills the table one slot per pass of the outer loop: each pass turns the current char
        // array back into a string and stores it at index, while step picks the next slot.
        String[] strings = new String[25];
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            // An input of zero or one character skips the character transform and goes straight to
            // storing the string.
            if (length <= 1) {
                pending = 0;
            } else {
                pending = 1;
            }
            while (true) {
                if (pending == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each character's key is picked by its position modulo 5, so the five
                        // keys repeat every five characters; for example, position 7 gives 7 % 5 =
                        // 2 and uses key 65.
                        switch (keyPos % 5) {
                            case 0:
                                key = 27;
                                break;
                            case 1:
                                key = 79;
                                break;
                            case 2:
                                key = 65;
                                break;
                            case 3:
                                key = 52;
                                break;
                            default:
                                key = 40;
                                break;
                        }
                        // XOR with the key is its own inverse, so the same key table both produces
                        // and reverses the stored form.
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    pending = 1;
                    continue;
                }
                if (length <= pos) {
                    // Interning makes each table entry the canonical String instance for its text.
                    String decoded = new String(chars).intern();
                    // step starts at -1, so the first pass falls to default and fills slot 0; each
                    // case k then fills slot k + 1 and moves on, so case 23 fills slot 24, the
                    // last of the 25.
                    switch (step) {
                        case 0:
                            strings[index] = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            strings[index] = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            strings[index] = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            strings[index] = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            strings[index] = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            strings[index] = decoded;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            strings[index] = decoded;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            strings[index] = decoded;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            strings[index] = decoded;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            strings[index] = decoded;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            strings[index] = decoded;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue outer;
                        case 11:
                            strings[index] = decoded;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue outer;
                        case 12:
                            strings[index] = decoded;
                            index = 14;
                            encoded = "";
                            step = 13;
                            continue outer;
                        case 13:
                            strings[index] = decoded;
                            index = 15;
                            encoded = "";
                            step = 14;
                            continue outer;
                        case 14:
                            strings[index] = decoded;
                            index = 16;
                            encoded = "";
                            step = 15;
                            continue outer;
                        case 15:
                            strings[index] = decoded;
                            index = 17;
                            encoded = "";
                            step = 16;
                            continue outer;
                        case 16:
                            strings[index] = decoded;
                            index = 18;
                            encoded = "";
                            step = 17;
                            continue outer;
                        case 17:
                            strings[index] = decoded;
                            index = 19;
                            encoded = "";
                            step = 18;
                            continue outer;
                        case 18:
                            strings[index] = decoded;
                            index = 20;
                            encoded = "";
                            step = 19;
                            continue outer;
                        case 19:
                            strings[index] = decoded;
                            index = 21;
                            encoded = "";
                            step = 20;
                            continue outer;
                        case 20:
                            strings[index] = decoded;
                            index = 22;
                            encoded = "";
                            step = 21;
                            continue outer;
                        case 21:
                            strings[index] = decoded;
                            index = 23;
                            encoded = "";
                            step = 22;
                            continue outer;
                        case 22:
                            strings[index] = decoded;
                            index = 24;
                            encoded = "";
                            step = 23;
                            continue outer;
                        case 23:
                            strings[index] = decoded;
                            // Only here is the final field assigned, once every slot is written;
                            // breaking out of the outer loop ends the initializer.
                            STRINGS = strings;
                            break outer;
                        default:
                            strings[index] = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                pending = 0;
            }
        }
    }

    /**
     * Builds a MessageImpl from one message JSON, or returns null when the JSON cannot be parsed
     * or fails validation. When isNeedBroadcast is true, each rejection posts a MessageEvent with
     * its own code: 871314 for missing fields, 871313 for a version other than 1, 871315 for a
     * group target id that is not numeric. A JSON that fails to parse is only logged.
     */
    public static MessageImpl prepareMessage(String messageJson, MessageDirect direct, long currentTime,
                                             long serverMsgId, int unreceiptCnt, long unreceiptMtime,
                                             MessageSendingOptions msgOptions, boolean isNeedBroadcast) {
        MessageImpl message = JsonUtils.fromJson(messageJson, MessageImpl.class);
        if (message == null) {
            Logger.warn(TAG, STRINGS[17]);
            return null;
        }

        int version = message.getVersion();
        String targetId = message.getTargetID();
        String msgId = message.getFromID();
        String contentTypeName = message.getContentTypeName();
        JsonElement contentJson = message.getContentJson();

        // Checks run in order, so a record with version 0 is reported as missing fields and never
        // reaches the version check. A record with version 2 passes here and is rejected just
        // below.
        if (version <= 0 || SqlUtils.isEmpty(targetId) || SqlUtils.isEmpty(msgId)
                || contentTypeName == null || contentJson == null) {
            String desc = STRINGS[22];
            Logger.verbose(TAG, STRINGS[18] + desc + STRINGS[10] + version + STRINGS[13] + targetId
                    + STRINGS[19] + msgId + STRINGS[15] + contentTypeName + STRINGS[16] + contentJson);
            if (isNeedBroadcast) {
                MessageEvent clientEvent = new MessageEvent(871314, desc, null);
                EventBus.getDefault().post(clientEvent);
            }
            return null;
        }

        if (1 != message.getVersion()) {
            String desc = STRINGS[20];
            Logger.verbose(TAG, STRINGS[18] + desc + STRINGS[10] + message.getVersion());
            if (isNeedBroadcast) {
                MessageEvent clientEvent = new MessageEvent(871313, desc, null);
                EventBus.getDefault().post(clientEvent);
            }
            return null;
        }

        // Group target ids must parse as a long; for example "12345" passes, while "abc" throws,
        // gets logged and is rejected. Records with no target type skip this check because the
        // default is applied afterwards.
        if (ConversationType.group == message.getTargetType()) {
            try {
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                String desc = STRINGS[5];
                Logger.verbose(TAG, STRINGS[11]);
                if (isNeedBroadcast) {
                    MessageEvent clientEvent = new MessageEvent(871315, desc, null);
                    EventBus.getDefault().post(clientEvent);
                }
                return null;
            }
        }
        ConversationType targetType = message.getTargetType();
        String targetAppKey = message.getTargetAppKey();
        String fromAppKey = message.getFromAppKey();

        // A missing target type defaults to single, and single chats without a target app key get
        // the app key of this client, as does any message without a sender app key.
        if (targetType == null) {
            Logger.info(TAG, STRINGS[12]);
            targetType = ConversationType.single;
            message.setTargetType(targetType);
        }
        if (targetType == ConversationType.single && SqlUtils.isEmpty(targetAppKey)) {
            message.setTargetAppKey(JCoreInterface.getAppKey());
        }
        if (SqlUtils.isEmpty(fromAppKey)) {
            Logger.info(TAG, STRINGS[14]);
            message.setFromAppKey(JCoreInterface.getAppKey());
        }

        // Creation time and server id come from the caller, not from the JSON.
        message.setCreateTime(currentTime);
        message.setServerMessageId(Long.valueOf(serverMsgId));
        ContentType contentType;
        try {
            // An unrecognised content type name does not reject the message: it becomes
            // ContentType.unknown, and the raw JSON is kept in originalJson so nothing from the
            // record is lost.
            contentType = ContentType.valueOf(contentTypeName);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, STRINGS[21]);
            contentType = ContentType.unknown;
            message.originalJson = messageJson;
        }
        message.setContentType(contentType);
        message.setContentTypeName(contentTypeName);
        message.setContent(MessageContent.fromJson(contentJson, contentType));
        message.setDirect(direct);
        message.setSendingOptions(msgOptions);

        // Outgoing messages are marked sent, and an unreceiptMtime of 0 falls back to currentTime,
        // so a caller that passes 0 gets the creation time as the receipt time.
        if (direct == MessageDirect.send) {
            message.setStatus(MessageStatus.send_success);
            message.setUnreceiptCnt(unreceiptCnt);
            message.setUnreceiptMtime(0L == unreceiptMtime? currentTime:unreceiptMtime);
        } else {
            // 单聊收到的消息，目标切换为发送方
            if (targetType == ConversationType.single) {
                message.setTargetAppKey(message.getFromAppKey());
                message.setTargetId(message.getFromID());
                message.setTargetName(message.getFromName());
            }

            // Received media content starts as receive_fail, while every other content type is
            // marked receive_success at once.
            if (message.getContent() instanceof MediaContent) {
                message.setStatus(MessageStatus.receive_fail);
            } else {
                message.setStatus(MessageStatus.receive_success);
            }
        }
        return message;
    }

    /**
     * Converts one MessageProto into a Message attached to its conversation. It returns null,
     * after posting a 871315 MessageEvent, when the proto is null, its JSON is empty or any
     * exception is thrown. It also returns null, without an event, when no conversation can be
     * found.
     */
    public static Message createMessage(MessageProto messageProto, int unreceiptCnt) {
        if (messageProto == null) {
            Logger.verbose(TAG, STRINGS[8]);
            MessageEvent clientEvent = new MessageEvent(871315, STRINGS[5], null);
            EventBus.getDefault().post(clientEvent);
            return null;
        }

        MessageDirect direct;
        long myUid = SessionInfo.getUserId();
        // The direction depends only on whether the sender uid equals the logged-in user id.
        if (messageProto.getFromUid() != myUid)
            direct = MessageDirect.receive;
        else
            direct = MessageDirect.send;

        MessageImpl imMessage = null;
        String messageJson = messageProto.getContent().getMessageJson().toStringUtf8();

        if (TextUtils.isEmpty(messageJson)) {
            Logger.verbose(TAG, STRINGS[8]);
            MessageEvent clientEvent = new MessageEvent(871315, STRINGS[5], null);
            EventBus.getDefault().post(clientEvent);
            return null;
        }

        try {
            Logger.debug(TAG, STRINGS[7] + messageJson);

            // Notification settings come from the proto; showNotification is the inverse of the
            // proto's noNotification flag.
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!messageProto.getOption().getNoNotification());
            options.setCustomNotificationEnabled(messageProto.getContent().getNotification().getCustomEnabled());
            options.setNotificationTitle(messageProto.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(messageProto.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(messageProto.getContent().getNotification().getAtPrefix().toStringUtf8());

            // The proto's create time is passed both as the creation time and as unreceiptMtime,
            // so outgoing messages built here get their creation time as the receipt time.
            imMessage = MessageHelper.prepareMessage(messageJson, direct, messageProto.getCreateTime(),
                    messageProto.getMessageId(), unreceiptCnt ,messageProto.getCreateTime(), options, true);

            if (imMessage != null) {
                // 添加到对应的Conversation对象中
                ConversationImpl tempConv = findConversation(imMessage);

                if (tempConv == null) {
                    Logger.warn(TAG, STRINGS[0]);
                    imMessage = null;
                } else {
                    // The flag passed to addMessage is true only for received, non-custom messages
                    // newer than the conversation's latest message. The message that addMessage
                    // returns replaces the prepared one, so later code works on that object.
                    MessageImpl message = tempConv.addMessage(imMessage, (imMessage.getDirect() ==
                            MessageDirect.receive && imMessage.getContentType() != ContentType.custom && imMessage.getCreateTime() > tempConv.getLatestMessageTime()));
                    message.setTargetInfo(tempConv.getTargetInfo());
                    imMessage = message;
                }
            }

            // This still logs when the conversation lookup failed; in that case the method returns
            // null.
            Logger.debug(TAG, STRINGS[9] + imMessage);
            return imMessage;
        } catch (Exception e) {
            Logger.error(TAG, STRINGS[6] + e.getMessage(), e);
            MessageEvent clientEvent = new MessageEvent(871315, STRINGS[5], null);
            EventBus.getDefault().post(clientEvent);
        }

        return null;
    }

    /**
     * Prepares each proto in the batch, attaches receipt data to the user's own messages, and
     * passes the time-sorted list to roamMessages on the conversation found for the first valid
     * message. It returns null if no message survives preparation or if no conversation could be
     * found.
     */
    public static List<MessageImpl> buildMessageList(long offset, List<MessageProto> messageProtoList,
                                                     Map<Long, ReceiptStatus> receiptsMap, Collection<Long> latestMsgs,
                                                     Collection<Long> latestMsgsSeq) {
        List<MessageImpl> messages = new ArrayList<MessageImpl>();

        MessageImpl latestMessage = null;
        int number = 0;
        ConversationImpl latestConv = null;
        long myUid = SessionInfo.getUserId();
        for (MessageProto messageProto : messageProtoList) {
            MessageImpl message;

            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!messageProto.getOption().getNoNotification());
            options.setCustomNotificationEnabled(messageProto.getContent().getNotification().getCustomEnabled());
            options.setNotificationTitle(messageProto.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(messageProto.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(messageProto.getContent().getNotification().getAtPrefix().toStringUtf8());

            // Only the user's own messages look up receiptsMap; received ones always get 0 for
            // both the unreceipt count and time, and an own message with no receipt entry also
            // keeps 0 and 0.
            if (messageProto.getFromUid() == myUid) {
                int unreceiptCnt = 0;
                long unreceiptMtime = 0;

                ReceiptStatus status = receiptsMap.get(messageProto.getMessageId());
                if (status != null) {
                    unreceiptCnt = status.getUnreceiptCnt();
                    unreceiptMtime = status.getUnreceiptMtime();
                    Logger.debug(TAG, STRINGS[3] + unreceiptCnt + STRINGS[2] + unreceiptMtime);
                }
                message = prepareMessage(messageProto.getContent().getMessageJson().toStringUtf8(),
                        MessageDirect.send, messageProto.getCreateTime(), messageProto.getMessageId(),
                        unreceiptCnt ,unreceiptMtime, options, true);
            } else {
                message = prepareMessage(messageProto.getContent().getMessageJson().toStringUtf8(),
                        MessageDirect.receive, messageProto.getCreateTime(), messageProto.getMessageId(),
                        0 ,0, options, true);
            }

            if (message != null) {
                messages.add(message);

                // The conversation is looked up once, from the first message that prepares
                // successfully; every later message in the batch is assumed to belong to the same
                // conversation.
                if (latestConv == null) {
                    latestConv = findConversation(message);
                }

                // The counter collects received, non-custom messages newer than the conversation's
                // latest time whose server id is in latestMsgs; for example, 3 such messages out
                // of 5 give number = 3.
                if (latestConv != null) {
                    if (message.getDirect() == MessageDirect.receive && ContentType.custom != message.getContentType() &&
                            message.getCreateTime() > latestConv.getLatestMessageTime() && latestMsgs.contains(message.getServerMessageId())) {
                        number++;
                    }
                    message.setTargetInfo(latestConv.getTargetInfo());
                }

                // 比较创建时间，记录最新的消息
                if (latestMessage == null || message.getCreateTime() > latestMessage.getCreateTime())
                    latestMessage = message;
            }
        }

        if (messages.isEmpty()) {
            Logger.warn(TAG, STRINGS[1]);
            return null;
        }
        if (latestConv == null) {
            Logger.warn(TAG, STRINGS[0]);
            return null;
        }

        // roamMessages receives the list in ascending creation time; Collections.sort is stable,
        // so messages with the same time keep their order in the batch.
        Collections.sort(messages, new MessageTimeComparator());
        List<MessageImpl> sparseMsgs = latestConv.roamMessages(offset, messages, latestMsgs, latestMsgsSeq, latestMessage, number);

        return sparseMsgs;
    }

    /**
     * Gets or creates the conversation for the message's target through ConversationManager, then
     * sets its target name: a received single-chat message names the conversation after the
     * sender, and any other message uses the message's target name.
     */
    private static ConversationImpl findConversation(MessageImpl im) {
        ConversationImpl tempConv;
        String tid = im.getTargetID();
        String tname = im.getTargetName();
        String tappkey = im.getTargetAppKey();
        ConversationType tType = im.getTargetType();

        tempConv = ConversationManager.getInstance().createConversation(tType, tid, tappkey, tname, im.getCreateTime());
        if (tempConv == null)
            return null;
        if (tType == ConversationType.single && im.getDirect() == MessageDirect.receive) {
            tempConv.setTargetName(im.getFromName());
        } else {
            tempConv.setTargetName(tname);
        }

        return tempConv;
    }

    /**
     * Orders messages by ascending creation time, with equal times comparing as 0. Both arguments
     * are cast to Message, so any other type throws ClassCastException.
     */
    private static final class MessageTimeComparator implements Comparator<Object> {
        @Override
        public  final int compare(Object o1, Object o2) {
            if (((Message)o1).getCreateTime() > ((Message)o2).getCreateTime())
                return 1;
            else if (((Message)o1).getCreateTime() < ((Message)o2).getCreateTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the message's getMessageJson() text, logging the message and that text at trace
     * level, or returns null when im is null.
     */
    public static String getMessageId(MessageImpl im) {
        String msgjson = null;

        if (im != null) {
            Logger.trace(TAG, STRINGS[24] + im.toString());
            msgjson = im.getMessageJson();
            Logger.trace(TAG, STRINGS[23] + msgjson);
        }
        return msgjson;
    }

    /**
     * Static initializers run in source order, so the block above has filled STRINGS before this
     * field reads slot 4.
     */
    private static final String TAG = STRINGS[4];
}
