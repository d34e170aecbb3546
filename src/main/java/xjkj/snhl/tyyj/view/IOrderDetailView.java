/*
 * Extends IBaseView to take one OrderListBean detail, no-argument results for pay, cancel,
 * beSureReceive, back and comment, and AliBean or WxBean order results.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface IOrderDetailView extends IBaseView {
    void setDetail(OrderListBean detail);

    void paySuccess();

    void cancelSuccess();

    void beSureReceiveSuccess();

    void backSuccess();

    void commentSuccess();

    void createAliOrderSuccess(AliBean aliBean);

    void createWxOrderSuccess(WxBean weixinOrderBean);
}
