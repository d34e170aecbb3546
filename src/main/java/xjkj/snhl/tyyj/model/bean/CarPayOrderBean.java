/*
 * Adds car-order data to whatever WxBean declares: a car number, start and end times, an area,
 * order info, an order number and an int fee. The fields declared here have only plain getters and
 * setters.
 */
package xjkj.snhl.tyyj.model.bean;

public class CarPayOrderBean extends WxBean {

    private String carNo;
    private String startTime;
    private String endTime;
    private String area;
    private String orderInfo;
    private String orderNo;
    /**
     * Defaults to 0 until set, so an unset fee cannot be told apart from a fee of zero.
     */
    private int fee;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

}
