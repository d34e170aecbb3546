// Stand-in for the JMessage SDK's internal GetGroupInfoTask (not served by any registry). Groups are
// not kept by the in-memory JMessage replacement: the request fails.
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;

public class GetGroupInfoTask {
    private final long groupId;
    private final GetGroupInfoCallback callback;

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean flag1, boolean flag2, boolean flag3) {
        this.groupId = groupId;
        this.callback = callback;
    }

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean flag1, boolean flag2) {
        this(groupId, callback, flag1, flag2, false);
    }

    public void execute() {
        if (callback != null) {
            callback.gotResult(-1, "group " + groupId + " not found", null);
        }
    }
}
