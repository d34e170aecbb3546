/*
 * Serializable holder of an int id and five strings (name, phone, region, url and work number),
 * each with a getter and setter and no checks.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class ConstantBean implements Serializable {

    private int id;
    private String name;
    private String phone;
    private String region;
    private String url;
    /**
     * workNo is a string, so leading zeros or letters are kept exactly as given; it is unrelated
     * to the int id.
     */
    private String workNo;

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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
