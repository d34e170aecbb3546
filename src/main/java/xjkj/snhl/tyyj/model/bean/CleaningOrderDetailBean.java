/*
 * Holds one order's detail: a name, an address, an int status and order id, three time strings and
 * two price strings, each behind a plain getter and setter. Prices and times stay strings, so any
 * arithmetic or formatting needs parsing by the caller. Any value that was never set reads as
 * null.
 */
package xjkj.snhl.tyyj.model.bean;

public class CleaningOrderDetailBean {

    private String name;
    private String address;
    /**
     * Defaults to 0 when unset; this class does not define what each code means.
     */
    private int status;
    private int orderId;
    private String arriveTime;
    private String exceptTime;
    private String actTime;
    /**
     * orderPrice and allPrice are independent strings; nothing here derives allPrice from
     * orderPrice, so each must be set on its own.
     */
    private String orderPrice;
    private String allPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getExceptTime() {
        return exceptTime;
    }

    public void setExceptTime(String exceptTime) {
        this.exceptTime = exceptTime;
    }

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }
}
