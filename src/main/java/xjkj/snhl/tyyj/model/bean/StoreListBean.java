/*
 * Holds one store: id, startTime and endTime strings, imgUrl, an int level, headUrl, personName,
 * storeLocation, storeName, and the ints count, sendPrice and limitPrice. It implements
 * Serializable and is nested in MainBean's storeList and OrderListBean's storeBean. Changes to its
 * fields therefore change what those beans write when serialized.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class StoreListBean implements Serializable {

    private int id;
    /**
     * startTime and endTime are raw strings; nothing here parses them or checks whether a time
     * falls between them.
     */
    private String startTime;
    private String endTime;
    private String imgUrl;
    /**
     * level and count are plain ints that read 0 when unset, and no range is enforced on them.
     */
    private int level;
    private String headUrl;
    private String personName;
    private String storeLocation;
    private String storeName;
    private int count;
    /**
     * sendPrice and limitPrice are ints, so they hold whole units only. The class does not compare
     * them with anything, so any check of an amount against limitPrice is left to callers.
     */
    private int sendPrice;
    private int limitPrice;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(String storeLocation) {
        this.storeLocation = storeLocation;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(int sendPrice) {
        this.sendPrice = sendPrice;
    }

    public int getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(int limitPrice) {
        this.limitPrice = limitPrice;
    }
}
