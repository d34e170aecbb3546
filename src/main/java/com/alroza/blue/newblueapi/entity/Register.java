/*
 * Carries the values for one registration as a mutable bean. Most fields are public and can be set
 * directly or through the paired accessors, while pwd and oldPwd are private and reachable only
 * through getPwd/setPwd and getOldPwd/setOldPwd. No method validates or converts anything; each
 * getter returns exactly what was stored, including null for object fields never set.
 */
package com.alroza.blue.newblueapi.entity;

/**
 * 用来记录注册或挂失蓝牙信息的实体类
 */
public class Register {
    /**
     * A primitive, so it reads false until setKakou runs; its accessor pair isKakou/setKakou gives
     * the field and getter the same name.
     */
    public boolean isKakou;
    /**
     * Starts at -1 rather than 0 and stays -1 until setType runs, so -1 marks a type that was
     * never set.
     */
    public int type = -1;
    public String PhoneMac;
    public String oldPhoneMac;
    public String floors;
    public String dId;
    /**
     * These boxed flags start null, so unboxing getIsSjxz, getIsDirect or getIsManager into a
     * boolean throws NullPointerException until a value is set.
     */
    public Boolean isSjxz;
    public Boolean isDirect;
    public Boolean isManager;
    public String weeks;
    /**
     * Dates and times are plain strings; no format, and no start-before-end order, is checked
     * here.
     */
    public String yxqStart;
    public String yxqEnd;
    public String timeStart;
    public String timeEnd;
    public String roomnum;
    public String UTCTime;
    public String register;
    public String newId;
    public String mark;
    public String call_method;
    /**
     * Explicitly false; being primitive it can never be null, unlike the Boolean flags above.
     */
    public boolean registerAndLoss = false;
    /**
     * Private, unlike its neighbours, and left out of toString, as is oldPwd.
     */
    private String pwd;
    private String oldPwd;
    /**
     * range and second are primitives that default to 0 when never set.
     */
    public int range;
    public int second;
    public String note;

    public String getCall_method() {
        return call_method;
    }

    public String getFloors() {
        return floors;
    }

    public Boolean getIsDirect() {
        return isDirect;
    }

    public Boolean getIsManager() {
        return isManager;
    }

    public Boolean getIsSjxz() {
        return isSjxz;
    }

    public String getMark() {
        return mark;
    }

    public String getNewId() {
        return newId;
    }

    public String getNote() {
        return note;
    }

    public String getOldPhoneMac() {
        return oldPhoneMac;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getPhoneMac() {
        return PhoneMac;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRange() {
        return range;
    }

    public String getRegister() {
        return register;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public int getSecond() {
        return second;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public int getType() {
        return type;
    }

    public String getUTCTime() {
        return UTCTime;
    }

    public String getWeeks() {
        return weeks;
    }

    public String getYxqEnd() {
        return yxqEnd;
    }

    public String getYxqStart() {
        return yxqStart;
    }

    public String getdId() {
        return dId;
    }

    public boolean isKakou() {
        return isKakou;
    }

    public boolean isRegisterAndLoss() {
        return registerAndLoss;
    }

    public void setCall_method(String call_method) {
        this.call_method = call_method;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setIsDirect(Boolean direct) {
        isDirect = direct;
    }

    public void setIsManager(Boolean manager) {
        isManager = manager;
    }

    public void setIsSjxz(Boolean sjxz) {
        isSjxz = sjxz;
    }

    public void setKakou(boolean kakou) {
        isKakou = kakou;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOldPhoneMac(String oldPhoneMac) {
        this.oldPhoneMac = oldPhoneMac;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setPhoneMac(String phoneMac) {
        PhoneMac = phoneMac;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setRegisterAndLoss(boolean registerAndLoss) {
        this.registerAndLoss = registerAndLoss;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUTCTime(String UTCTime) {
        this.UTCTime = UTCTime;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public void setYxqEnd(String yxqEnd) {
        this.yxqEnd = yxqEnd;
    }

    public void setYxqStart(String yxqStart) {
        this.yxqStart = yxqStart;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    @Override
    public String toString() {
        // Prints most fields but omits isKakou, dId, newId, pwd and oldPwd.
        return "Register{" +
                "type=" + type +
                ", PhoneMac='" + PhoneMac + '\'' +
                ", oldPhoneMac='" + oldPhoneMac + '\'' +
                ", floors='" + floors + '\'' +
                ", isSjxz=" + isSjxz +
                ", isDirect=" + isDirect +
                ", isManager=" + isManager +
                ", yxqStart='" + yxqStart + '\'' +
                ", yxqEnd='" + yxqEnd + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", weeks='" + weeks + '\'' +
                ", roomnum='" + roomnum + '\'' +
                ", UTCTime='" + UTCTime + '\'' +
                ", register='" + register + '\'' +
                ", mark='" + mark + '\'' +
                ", call_method='" + call_method + '\'' +
                ", range=" + range +
                ", second=" + second +
                ", registerAndLoss=" + registerAndLoss +
                ", note='" + note + '\'' +
                '}';
    }
}
