// Stand-in for the JMessage SDK's internal GroupInfoDao (not served by any registry). Groups are
// not kept by the in-memory JMessage replacement: no group is found.
package cn.jpush.im.android.conversation;

import android.content.ContentValues;

import java.util.List;

public class GroupInfoDao {
    public static List<Long> queryMemberUids(long groupId) {
        return null;
    }

    public static boolean updateGroupInfo(long groupId, ContentValues values) {
        return false;
    }

    public static int queryIntColumn(long groupId, String column) {
        return 0;
    }
}
