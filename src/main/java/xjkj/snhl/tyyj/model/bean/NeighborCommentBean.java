/*
 * Holds one comment on a neighbor post together with its nested replies, which are
 * NeighborCommentCommentBean objects kept in listBean. Both classes implement Serializable and
 * every field is an int, a String or a list of these. With the default ArrayList, a comment and
 * its replies therefore serialize together as one graph.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NeighborCommentBean implements Serializable {

    private int id;
    private String name;
    private String content;
    private String time;
    /**
     * listBean starts as an empty ArrayList, so callers can iterate it without a null check unless
     * setListBean was given null. The getter exposes the live list, and the setter keeps the
     * caller's reference.
     */
    private List<NeighborCommentCommentBean> listBean = new ArrayList<>();
    private String headUrl;
    /**
     * beCommentatorId is a plain int and reads 0 when never set.
     */
    private int beCommentatorId;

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

    public List<NeighborCommentCommentBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<NeighborCommentCommentBean> listBean) {
        this.listBean = listBean;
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
}
