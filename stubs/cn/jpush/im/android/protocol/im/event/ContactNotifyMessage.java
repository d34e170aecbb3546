// Stand-in for the JMessage SDK's protocol message ContactNotifyMessage (not served by any
// registry). No server sends one here: its fields keep their defaults.
package cn.jpush.im.android.protocol.im.event;

import cn.jpush.im.android.protocol.ByteString;

import java.util.ArrayList;
import java.util.List;

public class ContactNotifyMessage {
    private int eventType;
    private long eventId;
    private long fromUid;
    private long gid;
    private long msgId;
    private long ctime;
    private int extra;
    private int returnCode;
    private final List<Long> toUidList = new ArrayList<>();
    private final ByteString description = ByteString.EMPTY;

    public int getEventType() {
        return eventType;
    }

    public long getEventId() {
        return eventId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getGid() {
        return gid;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getCtime() {
        return ctime;
    }

    public int getExtra() {
        return extra;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public List<Long> getToUidList() {
        return toUidList;
    }

    public ByteString getDescription() {
        return description;
    }
}
