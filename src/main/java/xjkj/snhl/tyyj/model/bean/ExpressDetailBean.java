/*
 * Serializable detail record: a name, a phone, an int status, a time and a list of picture
 * strings. It also holds an express code, name and phone, an about text and a take time. Every
 * value is set and read field by field, and nothing here ties status to whether takeTime is filled
 * in.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressDetailBean implements Serializable {

    private String name;
    private String phone;
    /**
     * Defaults to 0; setStatus accepts any int.
     */
    private int status;
    private String time;
    /**
     * Initialized to an empty ArrayList, so a fresh bean reports no pictures rather than null. The
     * getter returns the live list, and the setter can swap in any list, including null.
     */
    private List<String> picList = new ArrayList<>();
    private String expressCode;
    private String expressName;
    private String expressPhone;
    private String about;
    private String takeTime;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}
