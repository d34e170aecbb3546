// Stand-in for the JMessage SDK's protocol message MessageProto (not served by any registry). No
// server sends one here: its fields keep their defaults.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.ByteString;

public class MessageProto {
    public static class Notification {
        public boolean getCustomEnabled() {
            return false;
        }

        public ByteString getTitle() {
            return ByteString.EMPTY;
        }

        public ByteString getText() {
            return ByteString.EMPTY;
        }

        public ByteString getAtPrefix() {
            return ByteString.EMPTY;
        }
    }

    public static class Content {
        private final Notification notification = new Notification();

        public ByteString getMessageJson() {
            return ByteString.EMPTY;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    public static class Option {
        public boolean getNoNotification() {
            return false;
        }
    }

    private long fromUid;
    private long createTime;
    private long messageId;
    private final Content content = new Content();
    private final Option option = new Option();

    public long getFromUid() {
        return fromUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getMessageId() {
        return messageId;
    }

    public Content getContent() {
        return content;
    }

    public Option getOption() {
        return option;
    }
}
