/*
 * Holds one reply nested under a NeighborCommentBean, as Serializable fields with plain accessors:
 * id, name, content, time, headUrl, beCommentatorId and b_snsid. It has no list of its own, so
 * nesting stops at this level.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class NeighborCommentCommentBean implements Serializable {

    private int id;
    private String name;
    private String content;
    private String time;
    private String headUrl;
    /**
     * beCommentatorId and b_snsid are ints that read 0 when unset; nothing here checks them
     * against another bean's id.
     */
    private int beCommentatorId;
    /**
     * The accessors getB_snsid and setB_snsid keep the underscore, so any code that maps
     * properties by name must use that exact spelling.
     */
    private int b_snsid;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getBeCommentatorId() {
        return beCommentatorId;
    }

    public void setBeCommentatorId(int beCommentatorId) {
        this.beCommentatorId = beCommentatorId;
    }

    public int getB_snsid() {
        return b_snsid;
    }

    public void setB_snsid(int b_snsid) {
        this.b_snsid = b_snsid;
    }
}
