// Stand-in for the JMessage SDK's internal GroupEventDao (not served by any registry). Groups are
// not kept by the in-memory JMessage replacement, so their events are not stored.
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;

import java.util.List;

public class GroupEventDao {
    private static final GroupEventDao INSTANCE = new GroupEventDao();

    public static GroupEventDao getInstance() {
        return INSTANCE;
    }

    public void saveEvents(long groupId, List<ContactNotifyMessage> events) {
    }
}
