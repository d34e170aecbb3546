/*
 * Serializable holder of four text fields for an outside-login profile (city, openid, headimgurl
 * and nickname) with plain accessors; unlike ThirdUserBean it has no type or sex field, and its
 * field names are all lower case.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class WechatUserBean implements Serializable {

    private String city;
    private String openid;
    private String headimgurl;
    private String nickname;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
