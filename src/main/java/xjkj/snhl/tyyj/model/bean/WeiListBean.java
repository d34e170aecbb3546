/*
 * Plain data holder for one row of a wei list: an int id, status and money, a time text and a
 * houseNo text, each read and written unchanged; status takes any int, as the class attaches no
 * meaning to its values.
 */
package xjkj.snhl.tyyj.model.bean;

public class WeiListBean {

    private int id;
    private int status;
    private int money;
    private String time;
    private String houseNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
}
