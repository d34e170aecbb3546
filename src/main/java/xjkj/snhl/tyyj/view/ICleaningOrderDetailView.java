/*
 * Receives a CleaningOrderDetailBean through setDetail, Ali and Wx payment orders as AliBean and
 * WxBean through separate callbacks, and a no-argument paySuccess; the interface itself imposes no
 * order on these calls.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CleaningOrderDetailBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface ICleaningOrderDetailView extends IBaseView {
    /**
     * 设置详情
     *
     * @param detail
     */
    void setDetail(CleaningOrderDetailBean detail);

    /**
     * 生成阿里支付订单详情成功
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
