// Stand-in for the JMessage SDK's internal SessionInfo (not served by any registry): who is logged
// in to the in-memory JMessage replacement.
package cn.jpush.im.android;

import cn.jpush.im.android.api.model.UserInfo;

public class SessionInfo {
    private static UserInfo myInfo;

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void setMyInfo(UserInfo info) {
        myInfo = info;
    }

    // 0 while nobody is logged in.
    public static long getMyUid() {
        return myInfo == null ? 0L : myInfo.getUserID();
    }

    public static long getUserId() {
        return getMyUid();
    }
}
