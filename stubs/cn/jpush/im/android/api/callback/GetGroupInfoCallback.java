// Stand-in for the JMessage SDK's GetGroupInfoCallback (not served by any registry).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

public abstract class GetGroupInfoCallback {
    protected final boolean isRunInUIThread;

    public GetGroupInfoCallback(boolean isRunInUIThread) {
        this.isRunInUIThread = isRunInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
