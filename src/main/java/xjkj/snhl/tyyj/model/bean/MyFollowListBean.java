/*
 * Holds one followed-entry row: id, name, content, an int status and the userHeadImg string. Its
 * plain accessors store and return values unchanged.
 */
package xjkj.snhl.tyyj.model.bean;

public class MyFollowListBean {

    private int id;
    private String name;
    private String content;
    /**
     * status is an int with no constants here and reads 0 when never set; the string fields
     * default to null.
     */
    private int status;
    private String userHeadImg;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
