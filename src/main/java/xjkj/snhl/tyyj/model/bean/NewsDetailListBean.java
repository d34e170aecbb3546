/*
 * Holds one comment on a neighbour-circle item with its replies, as a serializable holder shaped
 * exactly like AgreeListBean. It carries several ids side by side, and the block comment below
 * gives the meaning of each. None of them is checked or linked to another here.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.List;

/*
  "snsId":邻里圈id,
  "s_id":信息id,
  "c_snsid":评论id,
  "b_snsid":被评论人id,
  "beCommentatorId":被评论人id,
  "headUrl":被评论人头像,
  "name":被评论人名称,
  "content":评论内容,
  "time"："2018-3-21 12:00",
 “listBean”：[
     {
       "beCommentatorId":被评论人id,
       "headUrl":被评论人头像,
       "name":被评论人名称,
       "content":评论内容,
       "time":"2018-3-21 12:00",
     }
   ]
 */
public class NewsDetailListBean implements Serializable{

    /**
     * id is not in the block comment below. Like the other ints, it reads 0 when never set, which
     * cannot be told apart from a real 0.
     */
    private int id;
    private int b_snsid;
    private int c_snsid;
    private int snsId;
    private int s_id;
    private int beCommentatorId;
    private String name;
    private String headUrl;
    private String content;
    /**
     * time is kept as an unparsed string, so any sorting or comparing of comments by time needs
     * parsing first.
     */
    private String time;
    /**
     * Replies are held as a nested list. The getter and setter pass the same reference, so the
     * bean and the caller share it.
     */
    private List<NeighborCommentCommentBean> listBean;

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
