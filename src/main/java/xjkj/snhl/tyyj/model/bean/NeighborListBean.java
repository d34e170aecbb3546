/*
 * Holds one neighbor post: name, headUrl and submitterId, content, region and time. It also holds
 * a list of picture strings, a list of NeighborCommentBean comments, the heartCount and msgCount
 * tallies, a heart flag and an attention int. It is the top of a three-level Serializable tree:
 * the post, the comments in listBean, and the replies inside each comment. Accessors store and
 * return values unchanged and do no counting of their own.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NeighborListBean implements Serializable {

    private int id;
    private String name;
    private String content;
    private String region;
    private String time;
    /**
     * picList and listBean both start as empty ArrayLists and are never null unless a setter is
     * given null. Getters return the live lists, and setters keep the caller's reference.
     */
    private List<String> picList = new ArrayList<>();
    private List<NeighborCommentBean> listBean = new ArrayList<>();
    private String headUrl;
    private int submitterId;
    /**
     * heartCount and msgCount are set apart from heart and listBean, and nothing here recomputes
     * them. For example, setting heart to true leaves heartCount unchanged, and adding a comment
     * to listBean leaves msgCount as it was.
     */
    private int heartCount;
    private int msgCount;
    /**
     * The boolean accessor pair is isHeart and setHeart; the flag is false when unset.
     */
    private boolean heart;
    /**
     * attention is an int rather than a boolean; this class gives its values no meaning.
     */
    private int attention;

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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<NeighborCommentBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<NeighborCommentBean> listBean) {
        this.listBean = listBean;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(int submitterId) {
        this.submitterId = submitterId;
    }

    public int getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(int heartCount) {
        this.heartCount = heartCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public boolean isHeart() {
        return heart;
    }

    public void setHeart(boolean heart) {
        this.heart = heart;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }
}
