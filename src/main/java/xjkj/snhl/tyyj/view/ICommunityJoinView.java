/*
 * Payment callbacks for joining: AliBean and WxBean orders arrive through separate methods, and
 * success is reported by joinSuccess rather than a paySuccess method.
 */
package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

public interface ICommunityJoinView extends IBaseView {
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
     * 加入成功
     */
    void joinSuccess();
}
