/*
 * Serializable record for a car entry: an int id, several strings (phone, car number, user name,
 * region, location, start and end times) and a status held twice. The status is stored both as an
 * int code and as a separate string. Each field has one getter and setter with no validation.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class CarListBean implements Serializable {

    private int id;
    private String phone;
    private String carNo;
    private String userName;
    private String region;
    private String carLocation;
    /**
     * Start and end times are kept as raw strings; nothing parses them or checks that startTime
     * comes before endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * carStatus and carStatusStr are set independently, and changing one leaves the other as it
     * was. Code that sets a new status must set both to keep them consistent.
     */
    private int carStatus;
    private String carStatusStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCarLocation() {
        return carLocation;
    }

    public void setCarLocation(String carLocation) {
        this.carLocation = carLocation;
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

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarStatusStr() {
        return carStatusStr;
    }

    public void setCarStatusStr(String carStatusStr) {
        this.carStatusStr = carStatusStr;
    }
}
