/*
 * Holds three strings: avatar, user name and time, each behind a getter and setter. All are null
 * until set, and nothing is parsed or checked.
 */
package xjkj.snhl.tyyj.model.bean;

public class GroupBuyDetailBean {

    private String avatar;
    private String userName;
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
