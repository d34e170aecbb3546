/*
 * Holds one entry with an id, floor, call type and three code strings, with plain getters and
 * setters. toString writes out every field.
 */
package xjkj.snhl.tyyj.model.bean;

public class LadderBean {
    /**
     * 【id	int	楼梯id
     * floor	String	楼层
     * calltype	String	楼梯编号
     * qrpasswd	String	二维码密码
     * iosmac	String	ios二维码密码
     * androidmac	String	android 二维码密码
     * 】
     */
    private int id;
    private String floor;
    private String calltype;
    /**
     * Per the field list above, qrpasswd is the common code, while iosmac and androidmac are
     * per-platform variants. The bean keeps all three and does not choose between them.
     */
    private String qrpasswd;
    private String iosmac;
    private String androidmac;

    @Override
    public String toString() {
        // Numbers print bare and strings print quoted, for example id=3, floor='5'. A null string
        // prints as 'null' inside the quotes, so it cannot be told apart from the text null.
        return "LadderBean{" +
                "id=" + id +
                ", floor='" + floor + '\'' +
                ", calltype='" + calltype + '\'' +
                ", qrpasswd='" + qrpasswd + '\'' +
                ", iosmac='" + iosmac + '\'' +
                ", androidmac='" + androidmac + '\'' +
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
}
