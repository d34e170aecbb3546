/*
 * Holds one integral-goods record as mutable fields, with a getter and a setter for each field. It
 * implements Serializable so an instance can go through Java object serialization. Every field is
 * an int or a String, both of which serialize, so nothing else is needed for that to work. No
 * method checks or converts a value: setters store what they are given and getters return it
 * unchanged.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class IntegralGoodsBean implements Serializable {

    /**
     * Int fields such as id and integral read as 0 when never set, so a real 0 cannot be told
     * apart from a missing value.
     */
    private int id;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String startTime;
    private String endTime;
    private String url;
    private String description;
    private String goodsTitle;
    private int integral;
    private String process;
    private String notice;
    /**
     * type is held as a String, so any comparison of its values is done as text.
     */
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
