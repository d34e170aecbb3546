/*
 * Serializable bean holding cellPsw, doorType, BPsw, userId and floor as strings with plain
 * accessors; nothing is validated or converted.
 */
package com.alroza.blue.newblueapi.entity;

import java.io.Serializable;

public class OpenOrderEntity implements Serializable {

    private String cellPsw;
    private String doorType;
    /**
     * Starts as an empty string while the other fields start null, so getBPsw returns "" until
     * setBPsw is called.
     */
    private String BPsw="";
    private String userId;
    private String floor;

    public String getBPsw() {
        return BPsw;
    }

    public String getCellPsw() {
        return cellPsw;
    }

    public String getDoorType() {
        return doorType;
    }

    public String getFloor() {
        return floor;
    }

    public String getUserId() {
        return userId;
    }

    public void setBPsw(String BPsw) {
        this.BPsw = BPsw;
    }

    public void setCellPsw(String cellPsw) {
        this.cellPsw = cellPsw;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
