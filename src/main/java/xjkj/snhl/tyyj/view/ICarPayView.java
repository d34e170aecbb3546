/*
 * Four car-payment callbacks: three order-creation results (generic, Ali, Wx) all carry the same
 * CarPayOrderBean type, unlike the separate AliBean and WxBean used by other payment views, and
 * paySuccess carries nothing.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.CarPayOrderBean;

public interface ICarPayView extends IBaseView {
    /**
     * 生成订单成功
     *
     * @param orderInfo
     */
    void createOrderSuccess(CarPayOrderBean orderInfo);

    /**
     * 生成阿里支付订单成功
     *
     * @param orderInfo
     */
    void createAliOrderSuccess(CarPayOrderBean orderInfo);

    /**
     * 生成微信支付订单成功
     *
     * @param orderInfo
     */
    void createWxOrderSuccess(CarPayOrderBean orderInfo);

    /**
     * 支付成功
     */
    void paySuccess();
}
