/*
 * Serializable entry with an id, a title, an order number, a share URL and two counts, num and
 * payNum. It also holds a thumb, a description, an end-time string, two int prices and an express
 * name and number. Every field is independent, with one getter and one setter each and no
 * validation.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class GroupBuyListBean implements Serializable {

    private int id;
    private String title;
    private String orderNo;
    private String shareUrl;
    /**
     * num and payNum are separate counters; nothing here bounds payNum by num or updates one when
     * the other changes.
     */
    private int num;
    private String thumb;
    private String description;
    /**
     * The end time is held as preformatted text, so it cannot be compared as a time without
     * parsing.
     */
    private String endTimeStr;
    /**
     * marketPrice and productPrice are both ints defaulting to 0, and no rule here keeps
     * productPrice at or below marketPrice.
     */
    private int marketPrice;
    private int productPrice;
    private int payNum;
    /**
     * express and expressNo start null and are set separately, so one may be present without the
     * other.
     */
    private String express;
    private String expressNo;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
