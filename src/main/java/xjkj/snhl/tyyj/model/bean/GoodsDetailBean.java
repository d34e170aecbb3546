/*
 * Holds a goods item's detail: id, title, label, an optional original price, content text and
 * three lists. The lists hold banner image strings, CommentBean entries and content image strings.
 * The class is not Serializable itself, though CommentBean is. The lists start empty and are
 * returned by reference, so callers can append to them directly or replace them through the
 * setters.
 */
package xjkj.snhl.tyyj.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean {

    private int id;
    private String title;
    private String label;
    /**
     * A boxed Integer, so it is null until set. Unboxing getOriginalPrice() into an int while it
     * is unset throws NullPointerException, unlike the int price fields in sibling beans.
     */
    private Integer originalPrice;
    private String contentText;
    private List<String> bannerImages = new ArrayList<>();
    private List<CommentBean> commentList = new ArrayList<>();
    private List<String> contentImages = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Integer originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public List<String> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<String> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public List<String> getContentImages() {
        return contentImages;
    }

    public void setContentImages(List<String> contentImages) {
        this.contentImages = contentImages;
    }
}
