// Stand-in for the JMessage SDK's internal MessageImpl (not served by any registry): the one
// Message class of the in-memory JMessage replacement, with the members the committed
// cn.jpush.im.android files call.
package cn.jpush.im.android.impl;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a message's fields for the in-memory conversations. The getters and setters read and write
 * Message's protected fields directly, with no checks.
 */
public class MessageImpl extends Message {
    public String originalJson;

    private int version = 1;
    private String contentTypeName;
    private transient JsonElement contentJson;
    private Long serverMessageId;
    private transient MessageSendingOptions sendingOptions;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private transient Object targetInfo;

    public int getVersion() {
        return version;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public JsonElement getContentJson() {
        return contentJson;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public String getFromName() {
        return fromName;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return sendCompleteCallback;
    }

    public void setTargetType(ConversationType targetType) {
        this.targetType = targetType;
    }

    public void setTargetId(String targetId) {
        this.targetID = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public void setTargetInfo(Object targetInfo) {
        this.targetInfo = targetInfo;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromAppKey(String fromAppKey) {
        this.fromAppKey = fromAppKey;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setServerMessageId(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setDirect(MessageDirect direct) {
        this.direct = direct;
    }

    public void setSendingOptions(MessageSendingOptions sendingOptions) {
        this.sendingOptions = sendingOptions;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    /**
     * Writes only version, target_type, target_id, from_id, msg_type and msg_body, and returns
     * null if org.json throws. The SDK's message JSON also carries fields such as target_name,
     * from_name and create_time.
     */
    public String getMessageJson() {
        try {
            return new JSONObject()
                    .put("version", version)
                    .put("target_type", targetType)
                    .put("target_id", targetID)
                    .put("from_id", fromID)
                    .put("msg_type", contentType)
                    .put("msg_body", content == null ? null : new JSONObject(content.toJson()))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
