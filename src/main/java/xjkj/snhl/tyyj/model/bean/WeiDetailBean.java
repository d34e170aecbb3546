/*
 * Plain data holder for one wei detail view: the user's name, phone, head image and address, a
 * year and month, a monthMoney text, three int amounts and an info text. It is not Serializable,
 * and every accessor stores or returns its field unchanged.
 */
package xjkj.snhl.tyyj.model.bean;

public class WeiDetailBean {

    private String userName;
    /**
     * price, onePrice and totalPrice are independent ints: no field is computed from another, so
     * totalPrice is never checked against price or onePrice and must be set by whoever fills the
     * bean.
     */
    private int price;
    private String userPhone;
    private String userHead;
    private String userAddress;
    private String year;
    private String month;
    /**
     * Text, not int, unlike the three amount fields, so it is kept exactly as given.
     */
    private String monthMoney;
    private int onePrice;
    private int totalPrice;
    private String info;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public int getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(int onePrice) {
        this.onePrice = onePrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
