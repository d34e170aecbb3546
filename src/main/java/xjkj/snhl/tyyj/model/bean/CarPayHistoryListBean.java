/*
 * Holds one payment-history row: an id, a car number, start and end time strings, an order serial,
 * an area, a pay method, a pay time and an int money amount. It does not implement Serializable,
 * unlike CarListBean.
 */
package xjkj.snhl.tyyj.model.bean;

public class CarPayHistoryListBean {

    private int id;
    private String carNo;
    private String startTime;
    private String endTime;
    private String orderSn;
    private String area;
    private String payMethod;
    private String payTime;
    /**
     * Stored as an int, so the amount has no fractional part; this class does not fix the unit of
     * the value.
     */
    private int money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
