/*
 * Callbacks for booking a cleaning: setAddress takes a CleaningAddressListBean, while bookSuccess,
 * requestExceptTimeSuccess and requestPriceSuccess carry an order id string, an int and a price
 * string.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;

public interface ICleaningPay1View extends IBaseView {
    /**
     * 设置地址
     *
     * @param addressListBean
     */
    void setAddress(CleaningAddressListBean addressListBean);

    void bookSuccess(String orderId);

    void requestExceptTimeSuccess(int exceptTime);

    void requestPriceSuccess(String price);
}
