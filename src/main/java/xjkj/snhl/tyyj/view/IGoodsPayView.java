/*
 * Goods checkout callbacks: setAddress takes an AddressListBean, Ali and Wx orders arrive as
 * AliBean and WxBean through separate methods, and paySuccess carries no data.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface IGoodsPayView extends IBaseView {
    /**
     * 设置地址
     *
     * @param address
     */
    void setAddress(AddressListBean address);

    /**
     * 生成阿里支付订单成功
     *
     * @param orderInfo
     */
    void createAliOrderSuccess(AliBean orderInfo);

    /**
     * 生成微信支付订单成功
     *
     * @param orderInfo
     */
    void createWxOrderSuccess(WxBean orderInfo);

    /**
     * 支付成功
     */
    void paySuccess();
}
