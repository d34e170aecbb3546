// Stand-in for the JMessage SDK's internal UserInfoHelper (not served by any registry): looks uids
// up in the in-memory user directory (UserInfoDao).
package cn.jpush.im.android.image;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHelper {
    public abstract static class UserInfoCallback {
        public abstract void gotResult(int responseCode, String responseMessage, List<String> userNames);
    }

    // Every user of the in-memory directory belongs to the app's own key; null for an unknown uid.
    public static String getAppKey(long uid) {
        return UserInfoDao.getUser(uid) == null ? null : JCoreInterface.getAppKey();
    }

    public static String getUserName(long uid) {
        UserInfo info = UserInfoDao.getUser(uid);
        return info == null ? null : info.getUserName();
    }

    // Unknown uids give null names.
    public static void getUserNames(List<Long> uids, UserInfoCallback callback) {
        List<String> names = new ArrayList<>();
        for (Long uid : uids) {
            names.add(getUserName(uid));
        }
        callback.gotResult(0, "Success", names);
    }
}
