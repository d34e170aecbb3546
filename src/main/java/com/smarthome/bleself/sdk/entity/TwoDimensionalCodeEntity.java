/*
 * Plain mutable holder for six string fields, with one getter and one setter each and no
 * validation; every field is null until its setter runs.
 */
package com.smarthome.bleself.sdk.entity;

public class TwoDimensionalCodeEntity {
    private String vender;
    private String type;
    private String model;
    private String comm;
    /**
     * The two MAC fields are kept separately, and the setters accept any string, including null,
     * without checking its format.
     */
    private String mac1;
    private String mac2;

    public void setVender(String _vender) {
        this.vender = _vender;
    }

    public String getVender() {
        return this.vender;
    }

    public void setType(String _type) {
        this.type = _type;
    }

    public String getType() {
        return this.type;
    }

    public void setModel(String _model) {
        this.model = _model;
    }

    public String getModel() {
        return this.model;
    }

    public void setComm(String _comm) {
        this.comm = _comm;
    }

    public String getComm() {
        return this.comm;
    }

    public void setMac1(String _mac1) {
        this.mac1 = _mac1;
    }

    public String getMac1() {
        return this.mac1;
    }

    public void setMac2(String _mac2) {
        this.mac2 = _mac2;
    }

    public String getMac2() {
        return this.mac2;
    }
}
