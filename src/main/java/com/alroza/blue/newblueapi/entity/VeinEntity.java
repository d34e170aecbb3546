/*
 * Mutable, non-serializable bean holding one record's veinId, floors, lcxx, validity dates and
 * times, weeks, newId, call_method, index, lenght and info, plus three boxed Boolean flags. Every
 * field is private and reachable only through its accessors, which store and return values
 * unchanged with no validation.
 */
package com.alroza.blue.newblueapi.entity;

public class VeinEntity {
    private String veinId;
    private String floors;
    private String lcxx;
    /**
     * Boxed and null until set, so getSjxz, getDirect and getManager can return null, and unboxing
     * that into a boolean throws NullPointerException.
     */
    private Boolean isSjxz;
    private Boolean isDirect;
    private Boolean isManager;
    /**
     * Dates and times are stored as strings with no format check and no check that the start
     * precedes the end.
     */
    private String yxqStart;
    private String yxqEnd;
    private String timeStart;
    private String timeEnd;
    private String weeks;
    private String newId;
    private String call_method;
    /**
     * index and lenght are primitives defaulting to 0; nothing relates them to info or checks
     * their range.
     */
    private int index;
    private int lenght;
    private String info;

    public String getCall_method() {
        return call_method;
    }

    /**
     * Accessor names drop the is prefix: isDirect is read by getDirect and written by setDirect,
     * and the same holds for the other two flags.
     */
    public Boolean getDirect() {
        return isDirect;
    }

    public String getFloors() {
        return floors;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }

    public String getLcxx() {
        return lcxx;
    }

    public int getLenght() {
        return lenght;
    }

    public Boolean getManager() {
        return isManager;
    }

    public String getNewId() {
        return newId;
    }

    public Boolean getSjxz() {
        return isSjxz;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getVeinId() {
        return veinId;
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

    public void setCall_method(String call_method) {
        this.call_method = call_method;
    }

    public void setDirect(Boolean direct) {
        isDirect = direct;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLcxx(String lcxx) {
        this.lcxx = lcxx;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public void setManager(Boolean manager) {
        isManager = manager;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setSjxz(Boolean sjxz) {
        isSjxz = sjxz;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setVeinId(String veinId) {
        this.veinId = veinId;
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

    @Override
    public String toString() {
        // newId is the only field not printed.
        return "VeinEntity{" +
                "veinId='" + veinId + '\'' +
                ", floors='" + floors + '\'' +
                ", lcxx='" + lcxx + '\'' +
                ", isSjxz=" + isSjxz +
                ", isDirect=" + isDirect +
                ", isManager=" + isManager +
                ", yxqStart='" + yxqStart + '\'' +
                ", yxqEnd='" + yxqEnd + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", weeks='" + weeks + '\'' +
                ", call_method='" + call_method + '\'' +
                ", index=" + index +
                ", lenght=" + lenght +
                ", info='" + info + '\'' +
                '}';
    }
}
