/*
 * Summary row for an order list: an int status and order id, an order number string, a creation
 * time string and an order address, with getters and setters only. The int orderId and the string
 * orderNo are separate fields, and nothing here keeps them in step.
 */
package xjkj.snhl.tyyj.model.bean;

public class CleaningOrderListBean {

    private int status;
    private String orderNo;
    private int orderId;
    private String createTime;
    private String orderAddress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }
}
