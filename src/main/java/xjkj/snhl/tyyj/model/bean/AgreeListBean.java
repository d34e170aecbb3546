/*
 * Holds one comment entry in a neighbour-circle feed together with its nested replies, as a
 * serializable data holder with paired getters and setters and no logic. The field set matches
 * NewsDetailListBean one for one, so data can move between the two by copying each property. No
 * explicit serialVersionUID is declared, so the default one is derived from the class shape and
 * changes if fields are added, removed or renamed.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.List;

public class AgreeListBean implements Serializable {

    private int beCommentatorId;//评论人的id
    private int id;//评论的id
    private String headUrl;//评论人的头像
    private String name;
    private String content;//评论内容
    private String time;
    /**
     * The getter hands back this same list reference, so edits made through it change the bean;
     * the list stays null until it is set.
     */
    private List<NeighborCommentCommentBean> listBean;//评论回复的所有数据
    private int s_id;
    private int c_snsid;
    private int b_snsid;
    private int snsId;//邻里圈列表的id

    public int getBeCommentatorId() {
        return beCommentatorId;
    }

    public void setBeCommentatorId(int beCommentatorId) {
        this.beCommentatorId = beCommentatorId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public int getB_snsid() {
        return b_snsid;
    }

    public void setB_snsid(int b_snsid) {
        this.b_snsid = b_snsid;
    }

    public int getSnsId() {
        return snsId;
    }

    public void setSnsId(int snsId) {
        this.snsId = snsId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
