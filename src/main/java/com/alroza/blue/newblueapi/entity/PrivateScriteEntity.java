/*
 * Serializable wrapper around a single string, privateScriteStr, with a plain getter and setter.
 */
package com.alroza.blue.newblueapi.entity;

import java.io.Serializable;

public class PrivateScriteEntity implements Serializable {

    private String privateScriteStr;

    public String getPrivateScriteStr() {
        return privateScriteStr;
    }

    public void setPrivateScriteStr(String privateScriteStr) {
        this.privateScriteStr = privateScriteStr;
    }
}
