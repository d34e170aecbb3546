/*
 * Holds the detail view of one mount record: phone, userName, headUrl, status, start and end
 * times, area, regionName and roomName. It also holds a list of picture strings, company, an int
 * deposit, remark and reply. It has no id field, so the caller has to track which record it
 * belongs to. Every setter stores its argument unchanged and every getter returns the stored
 * value. It does not implement Serializable.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.ArrayList;
import java.util.List;

public class MountDetailBean {

    private String phone;
    /**
     * status is a raw int with no named constants here; it reads 0 when unset.
     */
    private int status;
    private String userName;
    /**
     * Times stay as strings; nothing parses them or checks the order of startTime and endTime.
     */
    private String startTime;
    private String endTime;
    private String area;
    private String headUrl;
    private String regionName;
    private String roomName;
    /**
     * pics starts as an empty ArrayList, so getPics never returns null unless setPics was given
     * null. The getter returns the live list, and the setter keeps the caller's reference without
     * copying it.
     */
    private List<String> pics = new ArrayList<>();
    private String company;
    /**
     * deposit is an int, so only whole units fit; it reads 0 when unset.
     */
    private int deposit;
    private String remark;
    /**
     * remark and reply are separate strings, and each is null until set.
     */
    private String reply;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
