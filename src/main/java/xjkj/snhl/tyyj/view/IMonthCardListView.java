/*
 * Combines a MonthCardListBean list and a refresh-complete callback with payment callbacks for
 * AliBean and WxBean orders; payment success is reported through onPaySuccess, which differs from
 * the paySuccess name used in several other payment views.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.MonthCardListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface IMonthCardListView extends IBaseView {
    /**
     * 设置列表
     *
     * @param list
     */
    void setList(List<MonthCardListBean> list);

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    /**
     * 生成阿里订单成功
     *
     * @param orderInfo
     */
    void createAliOrderSuccess(AliBean orderInfo);

    /**
     * 生成微信订单成功
     *
     * @param orderInfo
     */
    void createWxOrderSuccess(WxBean orderInfo);

    /**
     * 支付成功
     */
    void onPaySuccess();
}
