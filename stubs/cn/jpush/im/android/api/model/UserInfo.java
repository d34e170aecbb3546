// Stand-in for the JMessage SDK's UserInfo (not served by any registry): a user of the in-memory
// JMessage replacement, known by name; it has no profile beyond its name.
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final long userID;
    private final String userName;

    public UserInfo(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return userName;
    }

    // The avatar address: no avatar is stored, so it is empty.
    public String getAddress() {
        return "";
    }
}
