/*
 * Serializable list entry for a goods item: a list of PictureBean comment images, int price, level
 * and count, image, name and description strings, an int goodsId, two labels and a comment
 * description.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListBean implements Serializable {

    /**
     * Starts as an empty ArrayList. Java serialization of this bean also writes each PictureBean
     * in the list, so those elements must be serializable too, or writing fails with
     * NotSerializableException.
     */
    private List<PictureBean> commentImg = new ArrayList<>();
    /**
     * price, level and count are plain ints defaulting to 0, so an item never given a price reads
     * as 0 rather than as missing.
     */
    private int price;
    private int level;
    private int count;
    private String goodsImg;
    private String goodsName;
    private int goodsId;
    private String goodsDesc;
    /**
     * label1 and label2 are two fixed slots rather than a list, so a third label has no place in
     * this bean.
     */
    private String label1;
    private String label2;
    private String commentDesc;

    public List<PictureBean> getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(List<PictureBean> commentImg) {
        this.commentImg = commentImg;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public void setCommentDesc(String commentDesc) {
        this.commentDesc = commentDesc;
    }
}
