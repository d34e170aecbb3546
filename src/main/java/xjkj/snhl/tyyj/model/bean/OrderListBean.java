/*
 * Holds one order: status, orderNo and orderId, creation time, the list of goods, goodId,
 * propertyStatus, and nested AddressListBean and StoreListBean objects. It implements
 * Serializable, so serializing it also serializes the nested beans and the goods list.
 * StoreListBean is Serializable, and the other nested types must be too for that to succeed.
 */
package xjkj.snhl.tyyj.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Serializable {

    /**
     * status is an int while propertyStatus is a String; the two are stored independently and
     * neither is derived from the other.
     */
    private int status;
    private String orderNo;
    /**
     * orderId is the numeric identifier and orderNo the string one; each is set separately.
     */
    private int orderId;
    private String createTime;
    /**
     * goodsList starts as an empty ArrayList. The getter exposes the live list, and the setter
     * keeps the caller's reference.
     */
    private List<GoodsListBean> goodsList = new ArrayList<>();
    private String goodId;
    private String propertyStatus;
    /**
     * addressBean and storeBean start as null and stay null until set, so callers must check them
     * before use.
     */
    private AddressListBean addressBean;
    private StoreListBean storeBean;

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

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public AddressListBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(AddressListBean addressBean) {
        this.addressBean = addressBean;
    }

    public StoreListBean getStoreBean() {
        return storeBean;
    }

    public void setStoreBean(StoreListBean storeBean) {
        this.storeBean = storeBean;
    }
}
