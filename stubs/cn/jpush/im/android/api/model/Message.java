// Stand-in for the JMessage SDK's Message (not served by any registry): a message of the in-memory
// JMessage replacement; MessageImpl fills it in.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * This has no message id or server message id, which the SDK's Message gives through getId and
 * getServerMessageId.
 */
public abstract class Message {
    protected ContentType contentType;
    protected MessageDirect direct;
    protected long createTime;
    protected transient MessageContent content;
    protected String fromID;
    protected String fromName;
    protected String fromAppKey;
    protected ConversationType targetType;
    protected String targetID;
    protected String targetName;
    protected String targetAppKey;
    protected MessageStatus status;
    protected transient BasicCallback sendCompleteCallback;

    public ContentType getContentType() {
        return contentType;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getFromID() {
        return fromID;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }
}
