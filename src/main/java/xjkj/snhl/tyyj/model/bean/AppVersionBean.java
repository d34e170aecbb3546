/*
 * Holds version data as plain mutable fields: a display string, a numeric code, a description, a
 * location string and an update time. Each field is read and written through one getter and one
 * setter, with no checks.
 */
package xjkj.snhl.tyyj.model.bean;

public class AppVersionBean {

    private String version;
    /**
     * The only primitive field here; it reads 0 when never set, while the string fields read null.
     */
    private int versionCode;
    private String versionDesc;
    private String appLocation;
    private String updateTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getAppLocation() {
        return appLocation;
    }

    public void setAppLocation(String appLocation) {
        this.appLocation = appLocation;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
