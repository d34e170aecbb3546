// Stand-in for the JMessage SDK's internal UserInfoDao (not served by any registry): the user
// directory of the in-memory JMessage replacement. With no server to register with, every user
// name names a user; a uid is given on first mention. Friends and notes are not kept.
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDao {
    private static final UserInfoDao INSTANCE = new UserInfoDao();
    private static final Map<String, UserInfo> BY_NAME = new LinkedHashMap<>();
    private static final List<UserInfo> BY_UID = new ArrayList<>();

    public static UserInfoDao getInstance() {
        return INSTANCE;
    }

    public static synchronized UserInfo getUser(String userName) {
        UserInfo info = BY_NAME.get(userName);
        if (info == null) {
            info = new UserInfo(BY_UID.size() + 1, userName);
            BY_NAME.put(userName, info);
            BY_UID.add(info);
        }
        return info;
    }

    // Null for a uid never given.
    public static synchronized UserInfo getUser(long uid) {
        return uid >= 1 && uid <= BY_UID.size() ? BY_UID.get((int) uid - 1) : null;
    }

    public static void updateIsFriend(long uid, boolean isFriend) {
    }

    public static void updateNoteName(long uid, String noteName) {
    }

    public static void updateNoteText(long uid, String noteText) {
    }
}
