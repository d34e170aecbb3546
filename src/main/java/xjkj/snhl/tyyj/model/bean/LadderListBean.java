/*
 * Serializable variant of LadderBean for a list entry, adding an expiry time and a name to the
 * same id, floor, call type and code fields. No explicit serialVersionUID is declared, so the
 * default one follows the class shape.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;

public class LadderListBean implements Serializable {
    /**
     * 【id	int	梯控id
     * floor	String	楼层
     * calltype	String	楼梯编号
     * qrpasswd	String	开门密码
     * endtime	String	失效时间
     * iosmac	String	ios二维码密码
     * androidmac	String	android 二维码密码
     * name	String	梯控名称 】
     */
    private int id;
    private String floor;
    private String calltype;
    private String qrpasswd;
    /**
     * endtime is an unparsed string. This class never compares it with the current time, so
     * deciding whether an entry has lapsed is left to the reader.
     */
    private String endtime;
    private String iosmac;
    private String androidmac;
    private String name;
    @Override
    public String toString() {
        // Unlike in LadderBean, id is wrapped in quotes here too, for example id='7', so log lines
        // from the two classes differ in that one spot. Null strings print as 'null'.
        return "LadderListBean{" +
                "id='" + id + '\'' +
                ", floor='" + floor + '\'' +
                ", calltype='" + calltype + '\'' +
                ", qrpasswd='" + qrpasswd + '\'' +
                ", endtime='" + endtime + '\'' +
                ", iosmac='" + iosmac + '\'' +
                ", androidmac='" + androidmac + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getQrpasswd() {
        return qrpasswd;
    }

    public void setQrpasswd(String qrpasswd) {
        this.qrpasswd = qrpasswd;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIosmac() {
        return iosmac;
    }

    public void setIosmac(String iosmac) {
        this.iosmac = iosmac;
    }

    public String getAndroidmac() {
        return androidmac;
    }

    public void setAndroidmac(String androidmac) {
        this.androidmac = androidmac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



}
