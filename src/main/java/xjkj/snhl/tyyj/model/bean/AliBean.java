/*
 * Carries an order number and an order info string given at construction, plus a share URL that
 * stays null until setShareUrl is called.
 */
package xjkj.snhl.tyyj.model.bean;

public class AliBean {

    private String orderInfo;
    private String orderNo;
    private String shareUrl;

    /**
     * The constructor takes orderNo first and orderInfo second, the reverse of the field order
     * above, so swapped arguments are stored crosswise without any error. There is no no-argument
     * constructor.
     */
    public AliBean(String orderNo, String orderInfo) {
        this.orderNo = orderNo;
        this.orderInfo = orderInfo;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
