/*
 * Feeds one screen from several independent data sets: integral goods, stores, notices, auto
 * pictures, community items, faces and a KeyListBean holding door-opening info, plus a
 * house-keeping URL string. Each arrives through its own setter, so nothing in the interface ties
 * them to one order; onRefreshComplete is the single end-of-refresh signal.
 */
package xjkj.snhl.tyyj.view;

import java.util.List;

import xjkj.snhl.tyyj.base.IBaseView;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;

public interface IFirstTabView extends IBaseView {
    /**
     * 设置积分商品列表
     *
     * @param data
     */
    void setList(List<IntegralGoodsBean> data);

    /**
     * 刷新完成
     */
    void onRefreshComplete();

    void setHouseKeepingUrl(String url);

    void setStoreList(List<StoreListBean> data);

    void setNoticeList(List<NoticeListBean> data);

    void setAutoPicList(List<AutoPicBean> data);

    void setCommunityList(List<CommunityDetailBean> data);

    void setFace(List<FaceBean> data);

    /**
     * 设置开门信息
     *
     * @param object
     */
    void setOpenDoorInfo(KeyListBean object);
}
