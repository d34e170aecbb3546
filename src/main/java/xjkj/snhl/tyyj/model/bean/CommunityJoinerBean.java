/*
 * Serializable holder of four strings: name, phone, head image and time. Each has a getter and
 * setter with no validation, and each is null until set; the time stays unparsed text.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class CommunityJoinerBean implements Serializable {

    private String name;
    private String phone;
    private String headImg;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
