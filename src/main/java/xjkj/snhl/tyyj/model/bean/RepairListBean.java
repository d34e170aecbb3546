/*
 * Holds one repair list row, with plain accessors: id, content, title, time, regionTitle, a String
 * status and an int status2.
 */
package xjkj.snhl.tyyj.model.bean;

public class RepairListBean {

    private int id;
    private String content;
    /**
     * status is a String here, unlike the int status in RepairDetailBean, and status2 carries an
     * int. The two are set independently, and neither is computed from the other.
     */
    private String status;
    private String title;
    private String time;
    private String regionTitle;
    private int status2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRegionTitle() {
        return regionTitle;
    }

    public void setRegionTitle(String regionTitle) {
        this.regionTitle = regionTitle;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }
}
