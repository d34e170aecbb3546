/*
 * Holds one address entry as a mutable Serializable value: an int id, three strings and two flags,
 * each with a getter and setter. Nothing is validated, so the strings stay null and the flags
 * false until they are set.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class AddressListBean implements Serializable {

    private int id;
    private String name;
    private String phone;
    private String address;
    private boolean isValidate;
    private boolean now;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * This getter is named getIsValidate, not isValidate, so bean introspection exposes the flag
     * as a property called "isValidate". By contrast, isNow below exposes a property called "now".
     */
    public boolean getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }
}
