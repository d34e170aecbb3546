/*
 * Holds one news row: id, snsId, avatar, content, b_content, an int status, trueName, and the ints
 * b_snsid, s_id and c_snsid. Each field has a getter and a setter that store and return the value
 * unchanged. It does not implement Serializable.
 */
package xjkj.snhl.tyyj.model.bean;

public class NewsListBean {

    private int id;
    /**
     * snsId is a separate field from b_snsid and c_snsid; each is set on its own and none is
     * derived from another.
     */
    private int snsId;
    private String avatar;
    private String content;
    /**
     * content and b_content are independent strings, so either can be null while the other is set.
     */
    private String b_content;
    private int status;
    private String trueName;
    private int b_snsid;
    /**
     * Accessor names keep the underscores, such as getS_id and setC_snsid, so name-based property
     * mapping must match that spelling.
     */
    private int s_id;
    private int c_snsid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSnsId() {
        return snsId;
    }

    public void setSnsId(int snsId) {
        this.snsId = snsId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getB_content() {
        return b_content;
    }

    public void setB_content(String b_content) {
        this.b_content = b_content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getB_snsid() {
        return b_snsid;
    }

    public void setB_snsid(int b_snsid) {
        this.b_snsid = b_snsid;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getC_snsid() {
        return c_snsid;
    }

    public void setC_snsid(int c_snsid) {
        this.c_snsid = c_snsid;
    }
}
