/*
 * Carries one integral order entry: the recipient's name, phone and address, the order number and
 * creation time, and the goods' title, image and integral cost. Unlike IntegralGoodsBean it does
 * not implement Serializable, so Java object serialization cannot write it as it stands.
 */
package xjkj.snhl.tyyj.model.bean;

public class IntegralOrderListBean {

    private int id;
    private String name;
    private String phone;
    private String address;
    /**
     * orderNo is a String kept apart from the numeric id; both are stored without any check.
     */
    private String orderNo;
    private String createTime;
    private String goodsTitle;
    private String goodsImg;
    /**
     * goodsIntegral is stored on the order itself and holds whatever value was set, with no link
     * to any IntegralGoodsBean's integral field.
     */
    private int goodsIntegral;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(int goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }
}
