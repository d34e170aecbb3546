/*
 * Serializable bean pairing a password string with three ints, tiHao, shanQu and menjin; the ints
 * default to 0 and psw stays null until set.
 */
package com.alroza.blue.newblueapi.entity;

import java.io.Serializable;

public class TimeOrderEntity implements Serializable {

    private String psw;
    private int tiHao=0;
    private int shanQu=0;
    private int menjin=0;

    public int getMenjin() {
        return menjin;
    }

    public String getPsw() {
        return psw;
    }

    public int getShanQu() {
        return shanQu;
    }

    public int getTiHao() {
        return tiHao;
    }

    public void setMenjin(int menjin) {
        this.menjin = menjin;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setShanQu(int shanQu) {
        this.shanQu = shanQu;
    }

    public void setTiHao(int tiHao) {
        this.tiHao = tiHao;
    }

    @Override
    public String toString() {
        // Omits menjin, so two objects that differ only there print the same text.
        return "TimeOrderEntity{" +
                "psw='" + psw + '\'' +
                ", tiHao=" + tiHao +
                ", shanQu=" + shanQu +
                '}';
    }
}
