// Stand-in for the JMessage SDK's internal BaseEventHandler (not served by any registry): the two
// methods GroupMemberHandler overrides.
package cn.jpush.im.android.helpers.group;

import cn.jpush.im.android.protocol.im.event.ContactNotifyMessage;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class BaseEventHandler {
    protected abstract void onEventsReceived(String from, List<ContactNotifyMessage> events, int totalCount, boolean complete);

    protected abstract void syncMembers(List<ContactNotifyMessage> events, boolean needRequestGroupInfo, BasicCallback callback);
}
