/*
 * Holds one row of a mount list: id, an int status, title, start and end time strings, and
 * regionTitle. Each field has a getter and a setter that do no checks. The id here is the only
 * identifier, since MountDetailBean carries none.
 */
package xjkj.snhl.tyyj.model.bean;

public class MountListBean {

    private int id;
    /**
     * status is a plain int; this class gives its values no meaning.
     */
    private int status;
    private String title;
    private String startTime;
    private String endTime;
    private String regionTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRegionTitle() {
        return regionTitle;
    }

    public void setRegionTitle(String regionTitle) {
        this.regionTitle = regionTitle;
    }
}
