/*
 * Plain serializable holder for one user's profile from an outside login: head image URL, a
 * numeric type, nickname, open id, city and sex, all set and read through accessors with no checks
 * or logic.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class ThirdUserBean implements Serializable {

    private String headUrl;
    /**
     * Kept as a bare int with no range check; it reads 0 until setType is called.
     */
    private int type;
    private String nickName;
    private String openId;
    private String city;
    private String sex;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
