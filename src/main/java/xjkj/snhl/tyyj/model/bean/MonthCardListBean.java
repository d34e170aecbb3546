/*
 * Holds one month-card row, with plain accessors: id, name, carNo, area, cardNo, an int fee, a
 * limitTime string and an overTime flag.
 */
package xjkj.snhl.tyyj.model.bean;

public class MonthCardListBean {

    private int id;
    private String name;
    private String carNo;
    private String area;
    /**
     * fee is an int, so a fractional amount has to be scaled or rounded before it is set; it reads
     * 0 when unset.
     */
    private int fee;
    private String cardNo;
    /**
     * limitTime and overTime are set independently. Nothing here derives overTime from limitTime,
     * so the two can disagree if only one of them is updated.
     */
    private String limitTime;
    /**
     * The boolean getter is named isOverTime, following the bean convention for boolean
     * properties; the flag is false when unset.
     */
    private boolean overTime;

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

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }
}
