package xjkj.snhl.tyyj.view;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AliBean;
import xjkj.snhl.tyyj.model.bean.CommunityActivitiesListBean;
import xjkj.snhl.tyyj.model.bean.WxBean;

/**
 * 简述：活动详情页
 */
public interface ICommunityDetailView extends IBaseView {
    /**
     * 设置详情
     * @param info
     */
    void setDetailInfo(CommunityActivitiesListBean info);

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
     * 加入成功
     */
    void joinSuccess();
}
