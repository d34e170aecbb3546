/*
 * Describes one key entry with a name, status, date line, keyType, userRoom and the bltMac and
 * bltPwd strings, as plain Serializable fields with getters and setters. Values are stored as
 * given; no method validates, formats or masks them.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class KeyListBean implements Serializable {

    private int id;
    private String name;
    /**
     * status and keyType are raw ints with no constants or range check here; each reads 0 when
     * never set.
     */
    private int status;
    private String dateLine;
    private String bltMac;
    /**
     * bltPwd is held as a plain String, and because the class is Serializable it is written out
     * with the other fields whenever the object is serialized.
     */
    private String bltPwd;
    private int keyType;
    private String userRoom;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateLine() {
        return dateLine;
    }

    public void setDateLine(String dateLine) {
        this.dateLine = dateLine;
    }

    public String getBltMac() {
        return bltMac;
    }

    public void setBltMac(String bltMac) {
        this.bltMac = bltMac;
    }

    public String getBltPwd() {
        return bltPwd;
    }

    public void setBltPwd(String bltPwd) {
        this.bltPwd = bltPwd;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getUserRoom() {
        return userRoom;
    }

    public void setUserRoom(String userRoom) {
        this.userRoom = userRoom;
    }
}
